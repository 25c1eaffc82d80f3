/*
 * Launches the client as a child JVM, sends it newline-joined commands on standard input and
 * returns everything it printed on standard output. The screen helpers split that output on the
 * "screen: " marker printed by each show command. The enable and config helpers write the settings
 * file under the game directory, so they are called before a run.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs the game in its own JVM, as the README starts it, with commands on standard input. */
final class Game {
    private Game() {}

    static String run(Path gameDir, String... commands) { return run(gameDir, List.of(), commands); }

    static String run(Path gameDir, List<String> args, String... commands) {
        // The child reuses this JVM's Java home and class path and starts through the Fabric Knot
        // client entry point; any extra args follow the game directory.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient", "--gameDir", gameDir.toString()));
        command.addAll(args);
        try {
            // The child's standard error goes straight to the test console, so nothing has to read
            // it.
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Closing the stream marks the end of input; the joined commands carry no trailing
            // newline.
            try (OutputStream in = process.getOutputStream()) { in.write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)); }
            // This read blocks until the child closes its output, so the wait below normally finds
            // the process already finished.
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor(60, TimeUnit.SECONDS);
            assertEquals(0, process.exitValue(), out);
            return out;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Checks that the shows printed exactly these screens, in order; returns each show's output. */
    static String[] screens(String out, String... want) {
        // Text before the first marker is launch output, so n expected screens give n + 1 pieces,
        // and piece 1 is the first show.
        String[] shows = out.split("screen: ");
        assertEquals(want.length + 1, shows.length, out);
        for (int i = 0; i < want.length; i++) assertTrue(shows[i + 1].startsWith(want[i]), i + ": " + shows[i + 1]);
        return shows;
    }

    /** The output of the last "show". */
    static String lastShow(String out) { return out.substring(out.lastIndexOf("screen: ")); }

    /** Writes a settings file that turns the named features on, each at the top left. */
    static void enable(Path gameDir, String... features) {
        StringBuilder states = new StringBuilder();
        // A comma goes before every entry but the first; for example FPS and CLOCK give
        // "FPS":{...},"CLOCK":{...}, both at x and y 0.
        for (String feature : features) states.append(states.length() == 0 ? "" : ",").append('"').append(feature).append("\":{\"enabled\":true,\"x\":0,\"y\":0}");
        config(gameDir, "{\"schema\":1,\"active\":\"Default\",\"profiles\":{\"Default\":{\"states\":{" + states + "}}}}");
    }

    static void config(Path gameDir, String json) {
        try {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/prince-client.json"), json);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
