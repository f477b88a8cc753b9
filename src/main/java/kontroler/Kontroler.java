/*
 * Creates a single Kontroler instance on first use and wraps the broker's read of all PravnoLice.
 */
package kontroler;

import db.DatabaseBroker;

import domen.PravnoLice;

import java.sql.SQLException;
import java.util.List;

public class Kontroler {

    private static Kontroler controller;

    private Kontroler() {
    }

    public static Kontroler getInstance() {
        if (controller == null) {
            controller = new Kontroler();
        }
        return controller;
    }

    /**
     * The finally block closes the broker even when the read throws. open runs outside the try, so
     * a failed open skips close.
     */
    public List<PravnoLice> vratiPravnaLica() throws SQLException, ClassNotFoundException {
        DatabaseBroker.getInstance().open();
        List<PravnoLice> lp;
        try {
            lp = DatabaseBroker.getInstance().vratiSvaPravnaLica();
        } finally {
            DatabaseBroker.getInstance().close();
        }

        return lp;
    }

}
