package host;

import com.velvirex.android.common.utils.AndroidSpUtils;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.rules.ExternalResource;

import server.LocalServer;

/**
 * A test's stand-in server: started on this machine's port 80 with the sample data before each test,
 * named in the app's stored domain setting (NEW_DOMAIN), stopped after it. Use as
 * {@code @Rule public final StandInServer server = new StandInServer();}.
 */
public final class StandInServer extends ExternalResource {

    public static final String SAMPLE = "src/test/resources/server-data/sample";

    private LocalServer server;

    @Override
    protected void before() throws Throwable {
        server = LocalServer.start(Paths.get(SAMPLE), LocalServer.DEFAULT_PORT);
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
    }

    @Override
    protected void after() {
        App.closeScreens();
        server.stop();
    }

    /** A copy of the sample data in a new temporary folder, for a test that changes a file of it. */
    public static Path copyOfSample() throws IOException {
        Path dir = Files.createTempDirectory("server-data");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(SAMPLE))) {
            for (Path f : files) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        return dir;
    }

    /** The running server, for its fail/heal/reports/issuedCode calls. */
    public LocalServer get() {
        return server;
    }
}
