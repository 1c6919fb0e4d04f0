/*
 * Holds the two-part key of a price assignment, the price list id and the product id, as an
 * embeddable JPA value. It has no setters, so its fields come only from the constructor or from
 * the persistence provider.
 */
package brimevel.prd.epk;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

// Composite key of AsignacionPrecios, filled from its price and product through @MapsId.
@Embeddable
public class AsignacionPreciosPK implements Serializable {
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "idprecio")
    private Integer idprecio;
    @Basic(optional = false)
    @Column(name = "idproducto")
    private Integer idproducto;

    public AsignacionPreciosPK() {
    }

    public AsignacionPreciosPK(Integer idprecio, Integer idproducto) {
        this.idprecio = idprecio;
        this.idproducto = idproducto;
    }

    public Integer getIdprecio() {
        return idprecio;
    }

    public Integer getIdproducto() {
        return idproducto;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Summing the two ids makes (1, 2) and (2, 1) hash alike. equals still tells them apart by
        // comparing each field in turn.
        hash += (idprecio != null ? idprecio.hashCode() : 0);
        hash += (idproducto != null ? idproducto.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AsignacionPreciosPK)) {
            return false;
        }
        AsignacionPreciosPK other = (AsignacionPreciosPK) object;
        // Each field must match, with a null matching only null.
        if ((this.idprecio == null && other.idprecio != null) || (this.idprecio != null && !this.idprecio.equals(other.idprecio))) {
            return false;
        }
        if ((this.idproducto == null && other.idproducto != null) || (this.idproducto != null && !this.idproducto.equals(other.idproducto))) {
            return false;
        }
        return true;
    }
}
