// Stand-in for the app's web API: stored files (photos, attachments) served under /files/. Files
// shipped in resources/files/ are the seed; uploads are written to the folder named by the
// api.files property.
package api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

class StoredFiles {

    private static final Path DIR = Paths.get(System.getProperty("api.files", "target/api-files"));

    /** Saves the bytes under the name and returns the URL the app loads it from. */
    static String save(String name, byte[] data) throws IOException {
        Files.createDirectories(DIR);
        Files.write(DIR.resolve(name), data);
        return url(name);
    }

    static String url(String name) {
        return "http://127.0.0.1:" + ApiServer.PORT + "/files/" + name;
    }

    static Reply get(String name) throws IOException {
        if (name.isEmpty() || name.contains("..") || name.contains("/")) {
            return Reply.message(404, "File not found");
        }
        byte[] data = null;
        Path file = DIR.resolve(name);
        if (Files.isRegularFile(file)) {
            data = Files.readAllBytes(file);
        } else {
            try (InputStream in = StoredFiles.class.getResourceAsStream("/files/" + name)) {
                if (in != null) {
                    data = in.readAllBytes();
                }
            }
        }
        if (data == null) {
            return Reply.message(404, "File not found");
        }
        String type = Files.probeContentType(Paths.get(name));
        return new Reply(200, type == null ? "application/octet-stream" : type, data);
    }
}
