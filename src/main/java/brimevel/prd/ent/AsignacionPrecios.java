/*
 * JPA entity tying a product to a price-list entry (Precios). It holds a stored value, minimum
 * quantity, default flag, discount and optional unit of measure. The meaning of the stored value
 * depends on the price's TipoPrecio: DIRECTO keeps an amount, PORCENTAJE keeps a markup percentage
 * over cost, and DESCUENTO keeps an amount that is grossed up by the price's discount. The getters
 * and setters convert between amount and percentage through the private helpers
 * getPorcentajePrecio and getPrecioPorcentaje. Each helper uses a formula from the Precios when
 * that formula is non-empty, and otherwise uses BigDecimal arithmetic on the cost.
 */
package brimevel.prd.ent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.utl.NsrTools;
import nescer.table.ant.DisplayName;
import nescer.table.enu.DataState;

import brimevel.prd.enu.TipoPrecio;
import brimevel.prd.epk.AsignacionPreciosPK;
import brimevel.prd.utl.Tools;

@Entity
@Table(name = "asignacionprecios")
@XmlRootElement

@NamedQueries({
    // Returns every assignment ordered by stored valor, highest first.
    @NamedQuery(name = "AsignacionPrecios.findAll", query = "SELECT a FROM AsignacionPrecios a ORDER BY a.valor DESC")})
public class AsignacionPrecios implements Serializable {
    private static final long serialVersionUID = 1L;
    // The two @MapsId associations below fill the parts of this composite key, so the key follows
    // the assigned price and product.
    @EmbeddedId
    private AsignacionPreciosPK idasignacionpk;
    @NotNull(message="Debe asignar un precio")
    @ManyToOne
    @MapsId("idprecio")
    @JoinColumn(name = "idprecio" )    
    private Precios idprecio;
    // Holds an amount or a percentage depending on the price type: setValor stores a percentage
    // for PORCENTAJE prices, and setPorcentaje stores an amount for DIRECTO prices.
    @Basic(optional = false)    
    @DisplayName(displayName="Valor",edit=true)
    @Column(name = "valor",nullable = true)
    private Double valor;
    @Basic(optional = false)
    @DisplayName(displayName="Cantidad Minima",edit=true)
    @Column(name = "cantidadmin",nullable = true)
    private Double cantidadmin;
    @Basic(optional = false)
    @DisplayName(displayName="Predeterminado",edit=true)
    @Column(name = "preo",nullable = true)
    private Boolean preo;
    @NotNull(message="Debe asignar un producto")
    @ManyToOne
    @MapsId("idproducto")
    @JoinColumn(name = "idproducto" )
    private Productos idproducto;

    @Basic(optional = false)
    @DisplayName(displayName = "Descuento", edit = true)
    @Column(name = "descuento", nullable = true)
    private Double descuento;
    
    // When set, this unit's getUnidades factor scales the cost in both amount/percentage
    // conversions.
    @DisplayName(displayName="Unidad de Medida", edit=true)
    @JoinColumn(name = "idunidad", referencedColumnName = "idunidad",nullable = true)
    @ManyToOne
    private Unidades idunidad;
    
    @Transient
    private double valorprecio;
    
    // Not persisted; the no-argument and product constructors set it to EMPTY, while the two
    // id-based constructors leave it null.
    @Transient
    private DataState state;

    public AsignacionPrecios() {
        idasignacionpk = new AsignacionPreciosPK();
        state = DataState.EMPTY;
    }

    // Only the key is built here; the price, product and state stay null.
    public AsignacionPrecios(Integer idprecio, Integer idproducto) {
        this.idasignacionpk = new AsignacionPreciosPK(idprecio, idproducto);
    }

    public AsignacionPrecios(Productos producto) {
        this.idproducto = producto;
        this.idasignacionpk = new AsignacionPreciosPK( );
        state = DataState.EMPTY;
    }

    // Both precio and producto must be non-null, because their ids are read to build the key.
    public AsignacionPrecios(Productos producto ,Precios precio,Double valor) {
        this.idproducto = producto;
        this.idprecio=precio;
        this.valor=valor;
        this.idasignacionpk = new AsignacionPreciosPK( precio.getIdprecio(),producto.getIdproducto());
    }    
    
    public AsignacionPreciosPK getIdasignacion() {
        return idasignacionpk;
    }

    public void setIdasignacion(AsignacionPreciosPK idasignacion) {
        this.idasignacionpk = idasignacion;
    }    
    
    // If a price is set and valor is null or zero, the price's own valor is used when positive,
    // otherwise 0.0. For example, valor 0 with a price valued 15 gives 15. Without a price, valor
    // is returned as stored and may be null.
    public Double getValor( ){
        if(this.idprecio!=null&&(this.valor==null||this.valor==0)){
            if(this.idprecio.getValor()>0)
                return this.idprecio.getValor();
            else
                return 0.0;
        }else
            return this.valor;
    }

    public void setValor(Double value,int decimales) {
        setValor(value, null, decimales);
    }
    
    // The value is taken as an amount and, for PORCENTAJE prices, converted to a markup percentage
    // before storing. With no price assigned, nothing is stored.
    public void setValor(Double value,Double costo,int decimales) {
        if(this.idprecio!=null){
            this.valor=value;            
            if(this.idprecio.getTipo()==TipoPrecio.PORCENTAJE&&value!=null){
                this.valor=getPorcentajePrecio(value,costo,decimales);
            }
        }
    }

    public Double getDescuento( ) {
        return descuento;
    }

    public void setDescuento(Double value ) {
        this.descuento=value;
    }    
    
    public Double getValorPrecio(int decimales, double redondeo) {
        return getValorPrecio(null,decimales,redondeo);
    }
    
    // Produces the sale price for this assignment, or null when no price is set or a DESCUENTO
    // price has no discount.
    public Double getValorPrecio(Double costo,int decimales, double redondeo) {
        Double value = null;
        if (this.idprecio != null) {
            // A price derived from a root price with a discount, unless it is a DESCUENTO price,
            // is delegated whole to Tools.getPrecioBase and skips the switch.
            if(this.idprecio.getRaiz()!=null&&this.idprecio.getDescuento()!=null
                && this.idprecio.getTipo() != TipoPrecio.DESCUENTO){
                return Tools.getPrecioBase(this.idproducto,this.idprecio,decimales,redondeo);
            }
            switch (this.idprecio.getTipo()) {
                case DIRECTO:
                    value = getValor();
                    break;
                case PORCENTAJE:                
                    // A non-empty price formula is evaluated with VALOR and COSTO, the costo
                    // argument when it is non-null.
                    if (!this.idprecio.getFormulaPre().isEmpty()) {
                        Map<String, Object> parametros = new HashMap<>();
                        parametros.put("VALOR", getValor());
                        parametros.put("COSTO", costo != null ? costo : this.idproducto.getCosto());                    
                        value = NsrTools.evaluateFormulaDbl(this.idprecio.getFormulaPre(), parametros);                                        
                    }else
                        value=getPrecioPorcentaje(getValor(), costo,decimales,redondeo);
                    break;
                case DESCUENTO:
                    if (this.idprecio.getDescuento() != null) {
                        // Grosses the value up by the discount: price / (1 - d/100). For example,
                        // valor 90 with discount 10 and decimales 2 gives 90 / 0.9 = 100.00. A
                        // discount of zero or less returns the value unchanged.
                        BigDecimal precio=new BigDecimal(getValor().toString());
                        BigDecimal desc=new BigDecimal(this.idprecio.getDescuento().toString());                    
                        if(desc.doubleValue()>0){
                            desc=desc.divide(new BigDecimal("100"));
                            desc=BigDecimal.ONE.subtract(desc);
                            precio=precio.divide(desc,decimales,RoundingMode.HALF_EVEN);
                        }
                        value = precio.doubleValue();
                    }
                    break;
            }
        }
        return value;
    }

    
    // Applies this assignment's own descuento. If that is null and the price is a DESCUENTO type
    // with a negative discount, the discount's absolute value is used instead. For example, valor
    // 100 with descuento 15 gives 100 × 0.85 = 85.00. When redondeo > 0, the result is rounded to
    // that multiple, but only if a positive discount was applied.
    public Double getValorFinal(int decimales,double redondeo) {
        BigDecimal precio=new BigDecimal(getValor().toString());
        Double desc=this.descuento;
        if(desc==null&&this.idprecio.getDescuento()!=null
               &&this.idprecio.getDescuento()<0&&this.idprecio.getTipo() == TipoPrecio.DESCUENTO)
            desc=this.idprecio.getDescuento()*-1;        
        if(desc!=null){
            BigDecimal value=new BigDecimal(desc.toString());
            if(value.doubleValue()>0){
                value=value.divide(new BigDecimal("100"));
                value=BigDecimal.ONE.subtract(value);
                precio=precio.multiply(value).setScale(decimales, RoundingMode.HALF_EVEN);
                if(redondeo>0)
                    return NsrTools.roundMultiple(precio.doubleValue(),redondeo);
            }
        }
        return precio.doubleValue();
    }    
    
    public Double getPorcentaje(int decimales,double redondeo) {
        return getPorcentaje(null,decimales,redondeo);
    }
    
    // PORCENTAJE prices return the stored percentage as is. DIRECTO prices and prices without a
    // root convert their amount to a percentage, using the discounted final price when the price's
    // discount is positive. Any other case returns null.
    public Double getPorcentaje(Double costo,int decimales,double redondeo) {    
        if(this.idprecio!=null&&this.idprecio.getTipo()==TipoPrecio.PORCENTAJE){
            return getValor();
        }else if(this.idprecio!=null&&(this.idprecio.getTipo()==TipoPrecio.DIRECTO||this.idprecio.getRaiz()==null)){
            if (this.idprecio.getDescuento() != null&&this.idprecio.getDescuento()>0){
                return getPorcentajePrecio(getValorFinal(decimales, redondeo), costo, decimales);
            }
            else{
                return getPorcentajePrecio(getValor(), costo, decimales);
            }
        }
        else
            return null;
    }
    
    public void setPorcentaje(Double value,int decimales,double redondeo) {
        setPorcentaje(value, null, decimales, redondeo);
    }               
    
    // Mirror of setValor: the value is taken as a percentage and, for DIRECTO prices, converted to
    // an amount before storing.
    public void setPorcentaje(Double value,Double costo,int decimales,double redondeo) {
        if(this.idprecio!=null){
            this.valor=value;            
            if(this.idprecio.getTipo()==TipoPrecio.DIRECTO&&value!=null){
                this.valor=getPrecioPorcentaje(value,costo,decimales,redondeo);
            }
        }
    }
    
    // A null flag reads as not predeterminado.
    public Boolean isPredeterminado( ) {
        if(this.preo==null)
            return false;
        else
            return this.preo;
    }

    public void setPredeterminado(Boolean value ) {
        this.preo=value;
    }    
    
    public Double getCantidadMin( ) {
        return cantidadmin;
    }

    public void setCantidadMin(Double cantidad ) {
        this.cantidadmin=cantidad;
    }    
    
    public Productos getProducto( ) {
        return idproducto;
    }

    public void setProducto(Productos producto) {
        this.idproducto = producto;
    }    

    public Precios getPrecio() {
        return idprecio;
    }

    public void setPrecio(Precios precio) {
        this.idprecio = precio;
    }

    public Unidades getUnidad() {
        return idunidad;
    }

    public void setUnidad(Unidades unidad) {
        this.idunidad = unidad;
    }

    public DataState getState() {
        return state;
    }

    public void setState(DataState value) {
        this.state = value;
    }
    
    @Override
    public int hashCode() {
        // Hash and equality rest only on the composite key, so two assignments with the same key
        // are equal whatever their valor or discount.
        int hash = 0;
        hash += (idasignacionpk != null ? idasignacionpk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AsignacionPrecios)) {
            return false;
        }
        AsignacionPrecios other = (AsignacionPrecios) object;
        if ((this.idasignacionpk == null && other.idasignacionpk != null) || (this.idasignacionpk != null && !this.idasignacionpk.equals(other.idasignacionpk))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Requires both product and price to be set.
        return this.idproducto.getDescripcion()+'.'+this.idprecio.getDescripcion();
    }
    
    // Turns an amount into a markup percentage. A non-null costo argument replaces the product
    // cost. A non-empty gain formula is evaluated with VALOR and COSTO; otherwise the fixed
    // computation below runs.
    private double getPorcentajePrecio(Double value,Double costo,int decimales){
        BigDecimal bcosto;
        if(costo!=null)
            bcosto=new BigDecimal(costo.toString());
        else
            bcosto=new BigDecimal(this.idproducto.getCosto().toString());
        if (!this.idprecio.getFormulaGan().isEmpty()) {
            Map<String, Object> parametros = new HashMap<>();
            parametros.put("VALOR", value);
            parametros.put("COSTO", bcosto.doubleValue());
            return NsrTools.evaluateFormulaDbl(this.idprecio.getFormulaGan(), parametros);
        }else {
            // A non-positive cost yields 0.
            if (bcosto.signum()>0) {
                BigDecimal porcent;
                if(this.idunidad != null){
                    // With a unit, the amount is divided by the unit factor, so a package price is
                    // compared with the cost of one item.
                    Double valoru=value / this.idunidad.getUnidades();
                    porcent=new BigDecimal(valoru.toString());
                }else
                    porcent = new BigDecimal(value.toString());
                // Divides at five decimals before scaling. For example, value 125 and cost 100
                // give 1.25000, then (1.25 - 1) × 100 = 25.00 at decimales 2.
                porcent = porcent.divide(bcosto, 5, RoundingMode.HALF_EVEN);
                porcent = porcent.subtract(BigDecimal.ONE).multiply(new BigDecimal("100"))
                        .setScale(decimales, RoundingMode.HALF_EVEN);
                return porcent.doubleValue();
            }
            return 0;
        }
    }

    // Inverse of getPorcentajePrecio: turns a markup percentage into an amount, using the costo
    // argument when it is non-null. A non-empty price formula replaces the fixed computation.
    private double getPrecioPorcentaje(Double value,Double costo,int decimales,double redondeo){
        BigDecimal bcosto;
        if(costo!=null)
            bcosto=new BigDecimal(costo.toString());
        else
            bcosto=new BigDecimal(this.idproducto.getCosto().toString());
        if (!this.idprecio.getFormulaPre().isEmpty()) {
            Map<String, Object> parametros = new HashMap<>();
            parametros.put("VALOR", value);
            parametros.put("COSTO", bcosto.doubleValue());
            return NsrTools.evaluateFormulaDbl(this.idprecio.getFormulaPre(), parametros);
        }else {        
            BigDecimal precio=new BigDecimal(value.toString()); 
            if(this.idunidad != null){
                // With a unit, the cost is multiplied by the unit factor. For example, cost 100
                // with 12 units becomes 1200.
                Double costou= bcosto.doubleValue()* this.idunidad.getUnidades();
                bcosto=new BigDecimal(costou.toString());
            }
            // Computes cost × (1 + p/100). For example, cost 100 and p 25 give 125.00, or 1500.00
            // with the 12-unit factor.
            precio=precio.divide(new BigDecimal("100"));
            precio=precio.add(BigDecimal.ONE);
            precio=bcosto.multiply(precio).setScale(decimales, RoundingMode.HALF_EVEN);

            // A positive redondeo rounds the scaled price to that multiple through
            // NsrTools.roundMultiple.
            if(redondeo>0)
                return NsrTools.roundMultiple(precio.doubleValue(),redondeo);
            return precio.doubleValue();
        }
    }    
}
