/*
 * Checks AsignacionPrecios against a real persistence unit and against JAXB. Stored assignments
 * come back through the findAll named query in a fixed order, bean validation stops an incomplete
 * assignment at persist, and marshalling follows the product without looping back. One
 * EntityManagerFactory is shared by all tests, opened once before them and closed once after. Each
 * test uses its own ids, 10, 20 and 30, so the rows stored by different tests stay apart.
 */
package brimevel.prd.ent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import brimevel.prd.enu.TipoPrecio;

class AsignacionPreciosPersistenciaTest {

    private static EntityManagerFactory emf;

    @BeforeAll
    static void abrir() {
        emf = Persistence.createEntityManagerFactory("brimevelPU");
    }

    @AfterAll
    static void cerrar() {
        emf.close();
    }

    @Test
    void storedAssignmentsAreListedHighestValorFirst() {
        Precios publico = new Precios(10, "Publico", TipoPrecio.PORCENTAJE);
        Precios mayorista = new Precios(11, "Mayorista", TipoPrecio.DIRECTO);
        mayorista.setRaiz(publico);
        mayorista.setDescuento(10.0);
        Productos producto = new Productos(10, "Tornillo", 100.0);
        AsignacionPrecios porProducto = new AsignacionPrecios(producto);
        porProducto.setPrecio(publico);
        // On the PORCENTAJE list setValor takes the sale price, so 125 over cost 100 is stored as
        // a valor of 25.
        porProducto.setValor(125.0, 2);
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        for (Object entidad : new Object[]{publico, mayorista, producto, porProducto,
            new AsignacionPrecios(producto, mayorista, 117.0)}) {
            em.persist(entidad);
        }
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        List<AsignacionPrecios> lista = em.createNamedQuery("AsignacionPrecios.findAll", AsignacionPrecios.class)
                .getResultList().stream().filter(a -> a.getProducto().getIdproducto() == 10).collect(Collectors.toList());
        assertEquals(2, lista.size());
        // 117 sorts ahead of 25, the percentage stored on the publico row.
        assertEquals(117.0, lista.get(0).getValor());
        assertEquals(11, lista.get(0).getIdasignacion().getIdprecio());
        assertEquals(10, lista.get(1).getIdasignacion().getIdprecio());
        assertEquals(10, lista.get(1).getIdasignacion().getIdproducto());
        // The mayorista price ignores its stored 117: publico gives 125, and 10% less is 112.5.
        assertEquals(112.5, lista.get(0).getValorPrecio(2, 0));
        // Reloaded through the inverse mapping, the product sees both assignments even though none
        // was added to its list.
        assertEquals(2, em.find(Productos.class, 10).getAsignaciones().size());
        em.close();
    }

    @Test
    void persistRefusesAnAssignmentWithoutPriceOrProduct() {
        Precios precio = new Precios(20, "Publico", TipoPrecio.DIRECTO);
        Productos producto = new Productos(20, "Tuerca", 40.0);
        AsignacionPrecios sinProducto = new AsignacionPrecios();
        sinProducto.setPrecio(precio);
        // An assignment built with only a product fails on its price; one with only a price fails
        // on its product.
        assertEquals("Debe asignar un precio", violacion(new AsignacionPrecios(producto)));
        assertEquals("Debe asignar un producto", violacion(sinProducto));
    }

    private static String violacion(AsignacionPrecios asignacion) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        try {
            // Persist must throw here. The messages are joined, so a second violation would show
            // up in the string.
            ConstraintViolationException error = assertThrows(ConstraintViolationException.class, () -> em.persist(asignacion));
            return error.getConstraintViolations().stream().map(ConstraintViolation::getMessage).collect(Collectors.joining());
        } finally {
            // The rollback and close run even when the assertion fails, so no open transaction
            // reaches later tests.
            em.getTransaction().rollback();
            em.close();
        }
    }

    @Test
    void marshalsToXmlWithoutACycle() throws Exception {
        Productos producto = new Productos(30, "Arandela", 100.0);
        AsignacionPrecios asignacion = new AsignacionPrecios(producto, new Precios(30, "Publico", TipoPrecio.PORCENTAJE), 25.0);
        asignacion.setUnidad(new Unidades(30, 12.0));
        // The link now runs both ways, so marshalling would cycle from assignment to product and
        // back if Productos.getAsignaciones were not @XmlTransient.
        producto.getAsignaciones().add(asignacion);
        StringWriter xml = new StringWriter();
        JAXBContext.newInstance(AsignacionPrecios.class).createMarshaller().marshal(asignacion, xml);
        assertTrue(xml.toString().contains("<asignacionPrecios>"), xml.toString());
        assertTrue(xml.toString().contains("Arandela"), xml.toString());
        assertTrue(xml.toString().contains("<unidades>12.0</unidades>"), xml.toString());
    }
}
