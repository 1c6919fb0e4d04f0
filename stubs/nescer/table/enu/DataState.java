/*
 * Stand-in for the nescer framework's DataState, which no registry serves: the one state this
 * library sets.
 */
package nescer.table.enu;

public enum DataState {
    EMPTY
}
