/*
 * Shows a Swing panel that opens two kinds of JasperReports viewers. The JavaBeans button asks the
 * Kontroler singleton for a list of PravnoLice and fills Partneri_A4.jasper from that list held in
 * memory. The second button reads a ptt number typed into the text field, passes it as a report
 * parameter, and fills PartneriMestoA4.jasper over a DatabaseBroker connection, which it closes
 * before the viewer is shown. Both handlers catch every Exception and show its message in a
 * dialog.
 */
package forme.pravnolice;

import db.DatabaseBroker;

import domen.PravnoLice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import kontroler.Kontroler;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class FrmPravnoLice extends JPanel {

    public FrmPravnoLice() {
        initComponents();

    }

    /**
     * Puts the JavaBeans button above a row that holds the label, the text field and the second
     * button, all aligned on the baseline. The text field shares its column with the JavaBeans
     * button, so it stretches to that button's width.
     */
    private void initComponents() {

        jbtnJavaBeans = new JButton();
        jLabel1 = new JLabel();
        jtxtPtt = new JTextField();
        jbtnPartneriIzMesta = new JButton();

        jbtnJavaBeans.setText("JavaBeans");
        jbtnJavaBeans.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnJavaBeansActionPerformed(evt);
            }
        });

        jLabel1.setText("Ptt:");

        jbtnPartneriIzMesta.setText("Partneri iz mesta");
        jbtnPartneriIzMesta.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnPartneriIzMestaActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jbtnJavaBeans)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jtxtPtt)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jbtnPartneriIzMesta)
                        .addContainerGap(186, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jbtnJavaBeans)
                        .addGap(43, 43, 43)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(jtxtPtt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jbtnPartneriIzMesta))
                        .addContainerGap(200, Short.MAX_VALUE))
        );
    }

    /**
     * Kontroler opens and closes the database itself around the read. The fill below therefore
     * works only on the returned list and needs no open connection.
     */
    private void jbtnJavaBeansActionPerformed(ActionEvent evt) {
        try {
            List<PravnoLice> lp = Kontroler.getInstance().vratiPravnaLica();
            Map<String, Object> map = new HashMap<>();
            // JRBeanCollectionDataSource gives each list element to the report as one row, with
            // fields read through the bean getters. An empty list fills a report with no detail
            // rows.
            JasperPrint jasperPrint = JasperFillManager.fillReport("Partneri_A4.jasper", map, new JRBeanCollectionDataSource(lp));
            JasperViewer viewer = new JasperViewer(jasperPrint, false);
            viewer.setVisible(true);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void jbtnPartneriIzMestaActionPerformed(ActionEvent evt) {
        try {
            // Parsing happens before the database is opened, so bad input opens no connection. For
            // example, " 11000 " is trimmed and parses to 11000, while an empty field or "Nis"
            // throws NumberFormatException and its message appears in the dialog.
            long ptt = Long.parseLong(jtxtPtt.getText().trim());
            DatabaseBroker.getInstance().open();
            JasperViewer viewer;
            try {
                Connection c = DatabaseBroker.getInstance().getConnection();
                Map<String, Object> map = new HashMap<>();
                // ptt is autoboxed to a Long, so the report parameter named "ptt" receives a Long
                // value.
                map.put("ptt", ptt);
                JasperPrint jasperPrint = JasperFillManager.fillReport("PartneriMestoA4.jasper", map, c);
                // Passing false means that closing the viewer window leaves the application
                // running.
                viewer = new JasperViewer(jasperPrint, false);
            } finally {
                // Closing before the viewer is shown is possible because the fill has already
                // finished; a failed fill closes the connection too.
                DatabaseBroker.getInstance().close();
            }
            // This line runs only if the fill succeeded and the finally block has closed the
            // connection.
            viewer.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }


    }

    private JLabel jLabel1;
    private JButton jbtnJavaBeans;
    private JButton jbtnPartneriIzMesta;
    private JTextField jtxtPtt;

}
