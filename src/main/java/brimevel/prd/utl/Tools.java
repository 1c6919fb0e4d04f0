package brimevel.prd.utl;

import java.math.BigDecimal;
import java.math.RoundingMode;

import nescer.system.utl.NsrTools;

import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Precios;
import brimevel.prd.ent.Productos;

public class Tools {

    // Price of a list derived from a root list with a discount: the product's price under the root
    // (its own assignment there, else the root's own valor), less the discount, then rounded to
    // the multiple redondeo when positive. Null when the root gives no price.
    public static Double getPrecioBase(Productos producto, Precios precio, int decimales, double redondeo) {
        AsignacionPrecios base = new AsignacionPrecios(producto, precio.getRaiz(), null);
        for (AsignacionPrecios asignacion : producto.getAsignaciones()) {
            if (precio.getRaiz().equals(asignacion.getPrecio())) {
                base = asignacion;
            }
        }
        Double valor = base.getValorPrecio(decimales, redondeo);
        if (valor == null) {
            return null;
        }
        BigDecimal factor = BigDecimal.ONE.subtract(new BigDecimal(precio.getDescuento().toString()).divide(new BigDecimal("100")));
        double value = new BigDecimal(valor.toString()).multiply(factor).setScale(decimales, RoundingMode.HALF_EVEN).doubleValue();
        if (redondeo > 0) {
            return NsrTools.roundMultiple(value, redondeo);
        }
        return value;
    }
}
