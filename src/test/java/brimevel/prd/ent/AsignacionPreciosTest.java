/*
 * Checks the pricing arithmetic of AsignacionPrecios in memory, with no database. Each case builds
 * one product and one list through the helper and reads prices at two decimals, with a rounding
 * multiple wherever the last argument is non-zero.
 */
package brimevel.prd.ent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import brimevel.prd.enu.TipoPrecio;

class AsignacionPreciosTest {

    private static AsignacionPrecios asignacion(TipoPrecio tipo, Double costo, Double valor) {
        return new AsignacionPrecios(new Productos(1, "Tornillo", costo), new Precios(1, "Publico", tipo), valor);
    }

    @Test
    void valorPrecioFollowsTheListType() {
        // The stored valor 0 is not used; the DIRECTO list's own valor 15 is the price.
        AsignacionPrecios directo = asignacion(TipoPrecio.DIRECTO, 100.0, 0.0);
        directo.getPrecio().setValor(15);
        assertEquals(15.0, directo.getValorPrecio(2, 0));

        AsignacionPrecios porcentaje = asignacion(TipoPrecio.PORCENTAJE, 100.0, 25.0);
        // Cost 100 with a 25% markup gives 100 * 1.25 = 125.
        assertEquals(125.0, porcentaje.getValorPrecio(2, 0));
        // With 98.77 in place of the cost, 98.77 * 1.25 = 123.4625, which the multiple 0.05 brings
        // to 123.45.
        assertEquals(123.45, porcentaje.getValorPrecio(98.77, 2, 0.05));
        porcentaje.setUnidad(new Unidades(1, 12.0));
        // A box of 12 multiplies the price: 125 * 12 = 1500.
        assertEquals(1500.0, porcentaje.getValorPrecio(2, 0));
        porcentaje.getPrecio().setFormulaPre("COSTO*(1+VALOR/100)+1");
        // The formula takes over from both the markup rule and the unit: 100 * 1.25 + 1 = 126, not
        // a value twelve times that.
        assertEquals(126.0, porcentaje.getValorPrecio(2, 0));

        AsignacionPrecios descuento = asignacion(TipoPrecio.DESCUENTO, 100.0, 90.0);
        descuento.getPrecio().setDescuento(10.0);
        // A DESCUENTO value is grossed up by the list discount: 90 / (1 - 0.10) = 100.
        assertEquals(100.0, descuento.getValorPrecio(2, 0));
    }

    @Test
    void derivedListTakesTheRootPriceLessItsDiscount() {
        Precios raiz = new Precios(1, "Publico", TipoPrecio.PORCENTAJE);
        raiz.setValor(20);
        Precios mayorista = new Precios(2, "Mayorista", TipoPrecio.DIRECTO);
        mayorista.setRaiz(raiz);
        mayorista.setDescuento(10.0);
        Productos producto = new Productos(1, "Tornillo", 100.0);
        AsignacionPrecios derivada = new AsignacionPrecios(producto, mayorista, 50.0);
        // No assignment under the root, so the root's own valor 20 serves: 120 less 10% is 108.
        // The derived assignment's 50 plays no part.
        assertEquals(108.0, derivada.getValorPrecio(2, 0));
        producto.getAsignaciones().add(new AsignacionPrecios(producto, raiz, 25.0));
        // With an assignment of 25 under the root, 125 less 10% is 112.5.
        assertEquals(112.5, derivada.getValorPrecio(2, 0));
        // Rounding to multiples of 2 applies twice: 125 goes to 126, 126 less 10% is 113.4, and
        // that goes to 114.
        assertEquals(114.0, derivada.getValorPrecio(2, 2));
    }

    @Test
    void valueIsStoredAsAmountOrPercentage() {
        AsignacionPrecios porcentaje = asignacion(TipoPrecio.PORCENTAJE, 100.0, null);
        porcentaje.setValor(125.0, 2);
        assertEquals(25.0, porcentaje.getPorcentaje(2, 0));
        porcentaje.setUnidad(new Unidades(1, 12.0));
        // The box of 12 is divided out first: 1500 / 12 = 125, stored as 25.
        porcentaje.setValor(1500.0, 2);
        assertEquals(25.0, porcentaje.getValor());
        porcentaje.getPrecio().setFormulaGan("VALOR-COSTO");
        porcentaje.setValor(130.0, 2);
        // formulagan sets the stored value: 130 - 100 = 30.
        assertEquals(30.0, porcentaje.getValor());

        AsignacionPrecios directo = asignacion(TipoPrecio.DIRECTO, 100.0, null);
        // On a DIRECTO list, a 25% markup is stored as the amount 125. A null percentage later
        // stores 0.
        directo.setPorcentaje(25.0, 2, 0);
        assertEquals(125.0, directo.getValor());
        assertEquals(25.0, directo.getPorcentaje(2, 0));
        directo.setPorcentaje(null, 2, 0);
        assertEquals(0.0, directo.getValor());
    }

    @Test
    void valorFinalAppliesTheDiscount() {
        AsignacionPrecios directo = asignacion(TipoPrecio.DIRECTO, 100.0, 101.0);
        directo.getPrecio().setDescuento(15.0);
        // On a DIRECTO list the list's 15% discount leaves the final price at 101; only the
        // assignment's own discount changes it.
        assertEquals(101.0, directo.getValorFinal(2, 0.5));
        directo.setDescuento(15.0);
        // 101 * 0.85 = 85.85, and to the multiple 0.5 that is 86.
        assertEquals(85.85, directo.getValorFinal(2, 0));
        assertEquals(86.0, directo.getValorFinal(2, 0.5));

        AsignacionPrecios descuento = asignacion(TipoPrecio.DESCUENTO, 100.0, 100.0);
        descuento.getPrecio().setDescuento(-15.0);
        // A DESCUENTO list with a discount of -15 brings the stored 100 to a final price of 85.
        assertEquals(85.0, descuento.getValorFinal(2, 0));
    }

    @Test
    void costoArgumentReplacesTheProductCost() {
        AsignacionPrecios porcentaje = asignacion(TipoPrecio.PORCENTAJE, 100.0, 25.0);
        porcentaje.getPrecio().setFormulaPre("COSTO*(1+VALOR/100)");
        // The cost argument 200 takes the place of the product's 100 in COSTO: 200 * 1.25 = 250.
        assertEquals(250.0, porcentaje.getValorPrecio(200.0, 2, 0));

        AsignacionPrecios directo = asignacion(TipoPrecio.DIRECTO, 0.0, 100.0);
        // (100 - 80) / 80 gives a 25% markup.
        assertEquals(25.0, directo.getPorcentaje(80.0, 2, 0));
        directo.getProducto().setCosto(50.0);
        // A cost argument of 0 yields 0 rather than falling back to the product's 50.
        assertEquals(0.0, directo.getPorcentaje(0.0, 2, 0));
    }
}
