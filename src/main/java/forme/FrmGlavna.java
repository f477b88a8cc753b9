/*
 * Builds the main window with the places panel and the partners panel side by side in a one-row,
 * two-column grid, and main shows it on the Swing event thread. Closing the window ends the
 * program.
 */
package forme;

import forme.mesto.FrmMesto;
import forme.pravnolice.FrmPravnoLice;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main window: the places panel beside the partners panel.
 */
public class FrmGlavna extends JFrame {

    public FrmGlavna() {
        super("Izvestaji");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setLayout(new GridLayout(1, 2));
        add(new FrmMesto());
        add(new FrmPravnoLice());
        // Sizes the window to its panels before centring, because centring uses the current size.
        pack();
        setLocationRelativeTo(null);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                new FrmGlavna().setVisible(true);
            }
        });
    }

}
