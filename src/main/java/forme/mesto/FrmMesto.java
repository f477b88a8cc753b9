/*
 * Shows a Swing panel with two buttons, each of which opens a JasperReports viewer window. The
 * first builds a small in-memory list of Mesto values, hands it to the Jasper helper, and then
 * opens a viewer from a saved print file. The second fills the compiled report MestaA4.jasper over
 * a connection taken from the shared DatabaseBroker, and closes that connection before showing the
 * result. The first handler reports any failure in a message dialog. The second only logs its
 * three checked exception types, so its failures show nothing to the user.
 */
package forme.mesto;

import db.DatabaseBroker;

import domen.Mesto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import report.Jasper;

public class FrmMesto extends JPanel {

    public FrmMesto() {
        initComponents();

    }

    /**
     * Stacks the two buttons vertically. They sit in a non-resizable parallel group with maximum
     * size Short.MAX_VALUE, so both get the width of the wider one, and the trailing gaps absorb
     * any extra panel space.
     */
    private void initComponents() {

        jbtnProgramski = new JButton();
        jbtnDb = new JButton();

        jbtnProgramski.setText("Programski");
        jbtnProgramski.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnProgramskiActionPerformed(evt);
            }
        });

        jbtnDb.setText("DB");
        jbtnDb.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnDbActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jbtnProgramski, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jbtnDb, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap(305, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jbtnProgramski)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jbtnDb)
                        .addContainerGap(232, Short.MAX_VALUE))
        );
    }

    /**
     * Catching Exception covers failures from both the helper's fill and the viewer's file load.
     * Any of them ends in a dialog showing the exception message, and no viewer opens.
     */
    private void jbtnProgramskiActionPerformed(ActionEvent evt) {
        try {
            // The two entries are fixed sample rows, each with a numeric code of type long and a
            // name.
            List<Mesto> lm = new LinkedList<>();
            lm.add(new Mesto(11000L, "Beograd"));
            lm.add(new Mesto(18000L, "Nis"));

            Jasper jasper = new Jasper();
            jasper.fill(lm);

            // This constructor reads the report from the file "izvestaj.jprint" by name, not from
            // the fill call above. The file must exist at that path, resolved against the working
            // directory, when this line runs. The last false keeps the application running when the
            // viewer window is closed.
            JasperViewer viewer = new JasperViewer("izvestaj.jprint", false, false);
            viewer.setVisible(true);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Only SQLException, ClassNotFoundException and JRException are caught below. Runtime
     * exceptions leave the handler and reach the Swing event thread.
     */
    private void jbtnDbActionPerformed(ActionEvent evt) {
        try {
            // open runs before the inner try, so if it throws, the finally block does not run and
            // close is not called.
            DatabaseBroker.getInstance().open();
            // viewer is declared outside the inner try so it can be shown after the finally block.
            // If the fill throws, execution never reaches setVisible.
            JasperViewer viewer;
            try {
                Connection c = DatabaseBroker.getInstance().getConnection();
                Map<String, Object> map = new HashMap<>();
                // The compiled report file is resolved against the working directory. With an
                // empty parameter map, the report gets its rows by running its own query over c.
                JasperPrint jasperPrint = JasperFillManager.fillReport("MestaA4.jasper", map, c);
                viewer = new JasperViewer(jasperPrint, false);
            } finally {
                // The fill is complete once fillReport returns, so the connection is closed before the
                // viewer is shown, and also when the fill fails.
                DatabaseBroker.getInstance().close();
            }
            viewer.setVisible(true);
        } catch (SQLException ex) {
            // All three catch blocks log at SEVERE level with no message and show no dialog, so
            // the button appears to do nothing when it fails.
            Logger.getLogger(FrmMesto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FrmMesto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (JRException ex) {
            Logger.getLogger(FrmMesto.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    private JButton jbtnDb;
    private JButton jbtnProgramski;
}
