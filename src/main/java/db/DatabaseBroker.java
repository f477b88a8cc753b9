/*
 * Keeps one lazily created broker that holds a JDBC connection to a MariaDB database and reads
 * every row of the pravno_lice table into PravnoLice objects. The connection field stays null
 * until open is called, so open must come before getConnection, vratiSvaPravnaLica or close.
 */
package db;

import domen.PravnoLice;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;

/**
 * Single shared connection to the local MariaDB database that baza.sql creates.
 */
public class DatabaseBroker {

    private static final String URL = "jdbc:mariadb://localhost:3306/izvestaji";
    private static final String USER = "izvestaji";
    private static final String PASSWORD = "izvestaji";

    /**
     * Created on the first getInstance call and then reused, so every caller shares the same
     * connection field.
     */
    private static DatabaseBroker instance;
    private Connection connection;

    private DatabaseBroker() {
    }

    public static DatabaseBroker getInstance() {
        if (instance == null) {
            instance = new DatabaseBroker();
        }
        return instance;
    }

    /**
     * Each call loads the driver and assigns a new connection to the field, replacing whatever it
     * held before.
     */
    public void open() throws ClassNotFoundException, SQLException {
        Class.forName("org.mariadb.jdbc.Driver");
        connection = DriverManager.getConnection(URL, USER, PASSWORD);
    }

    public Connection getConnection() {
        return connection;
    }

    public void close() throws SQLException {
        connection.close();
    }

    /**
     * Rows come sorted by pib, so pib 202, 101, 303 are returned as 101, 202, 303. An empty table
     * gives an empty list. Statement and result set close even when a read throws.
     */
    public List<PravnoLice> vratiSvaPravnaLica() throws SQLException {
        List<PravnoLice> lp = new LinkedList<>();
        try (Statement s = connection.createStatement();
                ResultSet rs = s.executeQuery("SELECT pib, naziv, ptt FROM pravno_lice ORDER BY pib")) {
            while (rs.next()) {
                lp.add(new PravnoLice(rs.getLong("pib"), rs.getString("naziv"), rs.getLong("ptt")));
            }
        }
        return lp;
    }

}
