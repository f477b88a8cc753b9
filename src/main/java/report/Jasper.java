package report;

import domen.Mesto;

import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Fills the places report from a list in memory.
 */
public class Jasper {

    public void fill(List<Mesto> lm) throws JRException {
        // The data source takes the place of the report's own query. The result goes to the file
        // that FrmMesto's viewer opens by name.
        JasperFillManager.fillReportToFile("MestaA4.jasper", "izvestaj.jprint", new HashMap<>(), new JRBeanCollectionDataSource(lm));
    }

}
