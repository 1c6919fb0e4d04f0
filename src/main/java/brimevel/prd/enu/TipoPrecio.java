package brimevel.prd.enu;

// How an AsignacionPrecios reads its stored valor: an amount, a markup percentage over cost, or an
// amount grossed up by the price's discount.
public enum TipoPrecio {
    DIRECTO, PORCENTAJE, DESCUENTO
}
