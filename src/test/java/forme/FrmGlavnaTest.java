/*
 * Starts the real program once and shares its main window across all tests. Before each test the
 * tables get the same two places and three partners. Each report test clicks a button through
 * Swing, waits for the report viewer, reads its text elements in page order, closes it and
 * compares them with the expected list. cekajProzor polls the open windows, and nadji searches the
 * component tree.
 */
package forme;

import db.DatabaseBroker;

import forme.mesto.FrmMesto;
import forme.pravnolice.FrmPravnoLice;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each job clicked through the started program, under Xvfb against the database of baza.sql.
 */
public class FrmGlavnaTest {

    private static FrmGlavna glavna;

    @BeforeClass
    public static void pokreni() throws Exception {
        // main only schedules the window on the event thread and returns, so the test has to wait
        // for the window to show.
        FrmGlavna.main(new String[0]);
        glavna = cekajProzor(FrmGlavna.class);
    }

    @Before
    public void podaci() throws Exception {
        // Partners are deleted before places. Every test starts from the same rows, whatever an
        // earlier test removed.
        izvrsi("DELETE FROM pravno_lice");
        izvrsi("DELETE FROM mesto");
        izvrsi("INSERT INTO mesto VALUES (?, ?), (?, ?)", 34000L, "Kragujevac", 21000L, "Novi Sad");
        // Partners go in out of pib order, so the JavaBeans test also checks that they come back
        // sorted as 101, 202, 303.
        izvrsi("INSERT INTO pravno_lice VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?)",
                202L, "Beta", 34000L, 101L, "Alfa", 21000L, 303L, "Gama", 21000L);
    }

    @Test
    public void glavniProzorDrziObaPanela() {
        assertTrue(glavna.isShowing());
        assertNotNull(nadji(glavna, FrmMesto.class, null));
        assertNotNull(nadji(glavna, FrmPravnoLice.class, null));
    }

    @Test
    public void programskiPrikazujeListuIzMemorije() throws Exception {
        // Neither 11000 nor 18000 is among the inserted places, so these rows cannot come from the
        // database.
        assertEquals(Arrays.asList("Mesta", "11000", "Beograd", "18000", "Nis"), izvestaj("Programski"));
    }

    @Test
    public void dbPrikazujeMestaIzBaze() throws Exception {
        // 34000 is inserted first, yet the test expects 21000 to come first.
        assertEquals(Arrays.asList("Mesta", "21000", "Novi Sad", "34000", "Kragujevac"), izvestaj("DB"));
    }

    @Test
    public void javaBeansPrikazujeSvaPravnaLica() throws Exception {
        assertEquals(Arrays.asList("Partneri", "101", "Alfa", "21000", "202", "Beta", "34000", "303", "Gama", "21000"),
                izvestaj("JavaBeans"));
    }

    @Test
    public void javaBeansBezPartneraPrikazujeSamoNaslov() throws Exception {
        // With no partners left, only the title element remains.
        izvrsi("DELETE FROM pravno_lice");
        assertEquals(Arrays.asList("Partneri"), izvestaj("JavaBeans"));
    }

    @Test
    public void partneriIzMestaPrikazujeSamoPartnereTogMesta() throws Exception {
        nadji(glavna, JTextField.class, null).setText(" 21000 ");
        // The spaces around the number are expected to be ignored. Only 101 and 303 have ptt
        // 21000, and 202 has 34000.
        assertEquals(Arrays.asList("Partneri iz mesta 21000", "101", "Alfa", "303", "Gama"), izvestaj("Partneri iz mesta"));
    }

    @Test
    public void losPttPrikazujePorukuBezIzvestaja() throws Exception {
        nadji(glavna, JTextField.class, null).setText("");
        // invokeLater is used because a modal dialog would block doClick until it closes, and the
        // test has to go on to find that dialog.
        SwingUtilities.invokeLater(nadji(glavna, JButton.class, "Partneri iz mesta")::doClick);
        JDialog dialog = cekajProzor(JDialog.class);
        assertNotNull(nadji(dialog, JOptionPane.class, null).getMessage());
        SwingUtilities.invokeAndWait(dialog::dispose);
        // The empty task runs only after every event queued before it, so events caused by the
        // click finish before the windows are checked.
        SwingUtilities.invokeAndWait(() -> { });
        for (Window w : Window.getWindows()) {
            assertTrue(!(w instanceof JasperViewer) || !w.isShowing());
        }
    }

    /**
     * Clicks the button, reads the texts of the report that its viewer shows, then closes the
     * viewer: were it to end the program, the test run would end with it.
     */
    private static List<String> izvestaj(String dugme) throws Exception {
        SwingUtilities.invokeLater(nadji(glavna, JButton.class, dugme)::doClick);
        JasperViewer viewer = cekajProzor(JasperViewer.class);
        // viewerContext is private, so it is read by reflection to reach the JasperPrint the
        // viewer shows.
        Field f = JRViewer.class.getDeclaredField("viewerContext");
        f.setAccessible(true);
        JasperPrint jasperPrint = ((JRViewerController) f.get(nadji(viewer, JRViewer.class, null))).getJasperPrint();
        List<String> tekstovi = new LinkedList<>();
        for (JRPrintPage strana : jasperPrint.getPages()) {
            for (JRPrintElement e : strana.getElements()) {
                // Every element is cast to JRPrintText, so a report holding a line or an image
                // would throw ClassCastException here.
                tekstovi.add(((JRPrintText) e).getFullText());
            }
        }
        // The closing event is sent on the event thread, just as a click on the close box would
        // send it.
        SwingUtilities.invokeAndWait(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING)));
        assertTrue(!viewer.isShowing() && glavna.isShowing());
        return tekstovi;
    }

    private static <T extends Window> T cekajProzor(Class<T> klasa) throws InterruptedException {
        // 300 tries at 100 ms each give about 30 seconds before failing.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                // isShowing skips hidden and disposed windows, which Window.getWindows still
                // returns.
                if (klasa.isInstance(w) && w.isShowing()) {
                    return klasa.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No window " + klasa.getSimpleName());
    }

    /**
     * Returns the first match in depth-first component order. A null tekst matches any text, and a
     * non-null one casts the component to AbstractButton.
     */
    private static <T extends Component> T nadji(Container c, Class<T> klasa, String tekst) {
        for (Component k : c.getComponents()) {
            if (klasa.isInstance(k) && (tekst == null || tekst.equals(((AbstractButton) k).getText()))) {
                return klasa.cast(k);
            }
            T unutra = k instanceof Container ? nadji((Container) k, klasa, tekst) : null;
            if (unutra != null) {
                return unutra;
            }
        }
        return null;
    }

    private static void izvrsi(String sql, Object... vrednosti) throws Exception {
        // Each statement runs on a freshly opened connection that is closed afterwards.
        DatabaseBroker.getInstance().open();
        try (PreparedStatement ps = DatabaseBroker.getInstance().getConnection().prepareStatement(sql)) {
            for (int i = 0; i < vrednosti.length; i++) {
                // JDBC parameter indices start at 1.
                ps.setObject(i + 1, vrednosti[i]);
            }
            ps.executeUpdate();
        }
        DatabaseBroker.getInstance().close();
    }

}
