package stub;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Test side: makes a call of the stub server answer as a broken backend would, until the next
 * test. An answer of JsonNull.INSTANCE is the body "null", which the app's parsers read as no
 * response; an answer that throws is a server error (500).
 */
public final class Replies {
    private static final Map<String, Function<StubServer.Call, Object>> taken = new HashMap<>();

    private Replies() {
    }

    public static void set(StubServer server, String path, Function<StubServer.Call, Object> answer) {
        Function<StubServer.Call, Object> old = server.route(path, answer);
        taken.putIfAbsent(path, old);
    }

    /** Puts back the calls' own answers. */
    public static void restore(StubServer server) {
        taken.forEach(server::route);
        taken.clear();
    }
}
