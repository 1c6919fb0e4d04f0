/*
 * Maps one row of the precios table to a JPA entity that is also marshalled to XML as a root
 * element. Identity rests on idprecio alone, for both equals and hashCode, so a list read back
 * from the store matches one built in memory with the same id. The formula getters return an empty
 * string where the column is null, so callers can test for no formula without a null check.
 */
package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.prd.enu.TipoPrecio;

// A price list. Its tipo tells how the valor of each AsignacionPrecios under it is read; a list
// with a raiz and a descuento derives its prices from that root list.
@Entity
@Table(name = "precios")
@XmlRootElement
public class Precios implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idprecio")
    private Integer idprecio;
    @Column(name = "descripcion")
    private String descripcion;
    /**
     * Primitive, so a new list holds 0. The tests expect a DIRECTO list with valor 15 to price its
     * assignment at 15, and a PORCENTAJE root with valor 20 and no assignment under it to price
     * cost 100 at 120.
     */
    @Column(name = "valor")
    private double valor;
    @Column(name = "tipo")
    private TipoPrecio tipo;
    /**
     * Self reference; null means the list stands alone. Tools.getPrecioBase searches the product's
     * assignments for one under this root.
     */
    @JoinColumn(name = "raiz", referencedColumnName = "idprecio", nullable = true)
    @ManyToOne
    private Precios raiz;
    /**
     * A percentage: Tools.getPrecioBase multiplies the root price by 1 - descuento/100, so 10
     * turns 125 into 112.5. It reads this for any list with a raiz.
     */
    @Column(name = "descuento", nullable = true)
    private Double descuento;
    /**
     * Tests write these over COSTO and VALOR: formulapre yields the sale price, formulagan the
     * value stored from an entered price.
     */
    @Column(name = "formulapre", nullable = true)
    private String formulapre;
    @Column(name = "formulagan", nullable = true)
    private String formulagan;

    public Precios() {
    }

    public Precios(Integer idprecio, String descripcion, TipoPrecio tipo) {
        this.idprecio = idprecio;
        this.descripcion = descripcion;
        this.tipo = tipo;
    }

    public Integer getIdprecio() {
        return idprecio;
    }

    public void setIdprecio(Integer idprecio) {
        this.idprecio = idprecio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public TipoPrecio getTipo() {
        return tipo;
    }

    public void setTipo(TipoPrecio tipo) {
        this.tipo = tipo;
    }

    public Precios getRaiz() {
        return raiz;
    }

    public void setRaiz(Precios raiz) {
        this.raiz = raiz;
    }

    public Double getDescuento() {
        return descuento;
    }

    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    // A null formula reads as empty: no formula.
    public String getFormulaPre() {
        return formulapre == null ? "" : formulapre;
    }

    public void setFormulaPre(String formula) {
        this.formulapre = formula;
    }

    public String getFormulaGan() {
        return formulagan == null ? "" : formulagan;
    }

    public void setFormulaGan(String formula) {
        this.formulagan = formula;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idprecio != null ? idprecio.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Precios)) {
            return false;
        }
        Precios other = (Precios) object;
        // Two null ids count as equal, so any two unsaved lists match each other and both hash to
        // 0.
        if ((this.idprecio == null && other.idprecio != null) || (this.idprecio != null && !this.idprecio.equals(other.idprecio))) {
            return false;
        }
        return true;
    }
}
