/*
 * Maps the productos table to a JPA entity carrying a product's cost and, on the inverse side, its
 * price assignments. equals and hashCode use idproducto only, so two unsaved products with null
 * ids are equal. The asignaciones list starts empty, so code that walks it, such as
 * Tools.getPrecioBase, meets no null on a new product.
 */
package brimevel.prd.ent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

// A product, its cost and the prices assigned to it under each price list.
@Entity
@Table(name = "productos")
@XmlRootElement
public class Productos implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idproducto")
    private Integer idproducto;
    @Column(name = "descripcion")
    private String descripcion;
    /**
     * Nullable. The tests use it as COSTO in price formulas and as the base that a percentage
     * markup multiplies, so cost 100 with 25% gives 125.
     */
    @Column(name = "costo")
    private Double costo;
    /**
     * Inverse side, mapped by the assignment's idproducto field: JPA writes the relation from the
     * assignment, so adding to this list alone stores nothing. Tools.getPrecioBase still reads it
     * in memory, and the tests add to it by hand.
     */
    @OneToMany(mappedBy = "idproducto")
    private List<AsignacionPrecios> asignaciones = new ArrayList<>();

    public Productos() {
    }

    public Productos(Integer idproducto, String descripcion, Double costo) {
        this.idproducto = idproducto;
        this.descripcion = descripcion;
        this.costo = costo;
    }

    public Integer getIdproducto() {
        return idproducto;
    }

    public void setIdproducto(Integer idproducto) {
        this.idproducto = idproducto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    // Left out of XML: each assignment already names its product.
    @XmlTransient
    public List<AsignacionPrecios> getAsignaciones() {
        return asignaciones;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idproducto != null ? idproducto.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Productos)) {
            return false;
        }
        Productos other = (Productos) object;
        if ((this.idproducto == null && other.idproducto != null) || (this.idproducto != null && !this.idproducto.equals(other.idproducto))) {
            return false;
        }
        return true;
    }
}
