/*
 * Uses two EntityManagers from one factory, so the printout comes from rows read back and not from
 * the objects just built. The arguments 2 and 0 ask for two decimals and no rounding multiple.
 */
package brimevel.prd;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Precios;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Unidades;
import brimevel.prd.enu.TipoPrecio;

// Stores two price lists, one derived from the other with a discount, and two products with their
// prices, then lists each stored assignment with its sale, markup and final prices.
public class Ejemplo {

    public static void main(String[] args) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("brimevelPU");
        EntityManager em = emf.createEntityManager();
        Precios publico = new Precios(1, "Publico", TipoPrecio.PORCENTAJE);
        Precios mayorista = new Precios(2, "Mayorista", TipoPrecio.DIRECTO);
        mayorista.setRaiz(publico);
        mayorista.setDescuento(10.0);
        Unidades caja = new Unidades(1, 12.0);
        Productos tornillo = new Productos(1, "Tornillo", 100.0);
        Productos tuerca = new Productos(2, "Tuerca", 40.0);
        // Tuerca costs 40 and gets a 50% markup on the PORCENTAJE list, sold by the box of 12, so
        // its price works out to 40 * 1.5 * 12 = 720.
        AsignacionPrecios porCaja = new AsignacionPrecios(tuerca, publico, 50.0);
        porCaja.setUnidad(caja);
        em.getTransaction().begin();
        // Lists, the unit and the products are persisted before the assignments that refer to
        // them.
        for (Object entidad : new Object[]{publico, mayorista, caja, tornillo, tuerca, porCaja,
            new AsignacionPrecios(tornillo, publico, 30.0), new AsignacionPrecios(tornillo, mayorista, 100.0)}) {
            em.persist(entidad);
        }
        em.getTransaction().commit();
        em.close();

        // A new EntityManager makes the query return rows loaded from the store, not the instances
        // persisted above.
        em = emf.createEntityManager();
        for (AsignacionPrecios asignacion : em.createNamedQuery("AsignacionPrecios.findAll", AsignacionPrecios.class).getResultList()) {
            System.out.println(asignacion + ": precio " + asignacion.getValorPrecio(2, 0)
                    + ", porcentaje " + asignacion.getPorcentaje(2, 0) + ", final " + asignacion.getValorFinal(2, 0));
        }
        em.close();
        emf.close();
    }
}
