/*
 * Maps the unidades table to a JPA entity compared by idunidad alone. A null id matches only
 * another null id, so two unsaved units are equal and both hash to 0.
 */
package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

// A unit of measure: how many items one unit holds.
@Entity
@Table(name = "unidades")
@XmlRootElement
public class Unidades implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idunidad")
    private Integer idunidad;
    /**
     * The tests expect a count of 12 to scale a per-item price, so 125 becomes 1500. An entered
     * 1500 is divided back to 125 before its percentage is stored.
     */
    @Column(name = "unidades")
    private Double unidades;

    public Unidades() {
    }

    public Unidades(Integer idunidad, Double unidades) {
        this.idunidad = idunidad;
        this.unidades = unidades;
    }

    public Integer getIdunidad() {
        return idunidad;
    }

    public void setIdunidad(Integer idunidad) {
        this.idunidad = idunidad;
    }

    public Double getUnidades() {
        return unidades;
    }

    public void setUnidades(Double unidades) {
        this.unidades = unidades;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idunidad != null ? idunidad.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Unidades)) {
            return false;
        }
        Unidades other = (Unidades) object;
        if ((this.idunidad == null && other.idunidad != null) || (this.idunidad != null && !this.idunidad.equals(other.idunidad))) {
            return false;
        }
        return true;
    }
}
