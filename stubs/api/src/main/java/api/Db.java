// Stand-in for the app's web API: the school's data in an in-memory H2 database, built at start
// from db/AREA.sql (schema and seed) of each area. Values are always passed as parameters.
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

class Db {

    private static Connection connection;

    static synchronized void init(String[] areas) throws SQLException {
        connection = DriverManager.getConnection("jdbc:h2:mem:school;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE");
        try (Statement statement = connection.createStatement()) {
            for (String area : areas) {
                if (Db.class.getResource("/db/" + area + ".sql") != null) {
                    statement.execute("RUNSCRIPT FROM 'classpath:/db/" + area + ".sql'");
                }
            }
        }
    }

    private static PreparedStatement prepare(String sql, Object[] params, boolean keys) throws SQLException {
        PreparedStatement statement = keys ? connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /** Every row as an object keyed by column label; SQL NULL becomes JSON null. */
    static synchronized JSONArray rows(String sql, Object... params) throws SQLException {
        JSONArray rows = new JSONArray();
        try (PreparedStatement statement = prepare(sql, params, false); ResultSet rs = statement.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int c = 1; c <= meta.getColumnCount(); c++) {
                    Object value = rs.getObject(c);
                    row.put(meta.getColumnLabel(c), value == null ? JSONObject.NULL : value instanceof java.math.BigDecimal ? ((java.math.BigDecimal) value).doubleValue() : value);
                }
                rows.put(row);
            }
        }
        return rows;
    }

    /** The first row, or null when there is none. */
    static JSONObject row(String sql, Object... params) throws SQLException {
        JSONArray rows = rows(sql, params);
        return rows.length() == 0 ? null : rows.getJSONObject(0);
    }

    static synchronized int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params, false)) {
            return statement.executeUpdate();
        }
    }

    /** Runs an INSERT and returns the generated key. */
    static synchronized long insert(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params, true)) {
            statement.executeUpdate();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                return keys.next() ? keys.getLong(1) : 0;
            }
        }
    }
}
