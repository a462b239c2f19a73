/*
 * Runs the org.bukkit.Bukkit console server in a child JVM in a temporary folder, feeding words on
 * stdin and checking the printed lines plus the saved config; runs on one folder share config and
 * playerdata.
 */
package org.ixrirel.sentinelSpawn;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SentinelSpawnTest {
    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    private String run(String console) throws Exception {
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.Bukkit").directory(server.getRoot()).redirectErrorStream(true).start();
        process.getOutputStream().write(console.getBytes());
        // Closing stdin ends the console loop, and reading the output to its end waits for exit,
        // so the config is read after onDisable.
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes())
                + Files.readString(server.getRoot().toPath().resolve("plugins/SentinelSpawn/config.yml"));
    }

    @Test
    public void damageIsCancelledWhileEitherSideIsShielded() throws Exception {
        // A's 60-second shield expires at tick 1200 and B's at 1800, so the events touching B are
        // cancelled, fall A is not, and after the last wait all pass.
        String output = run("join A wait 30 join B wait 30 hit A B hit B A shoot A B shoot B A fall B fall A "
                + "wait 30 hit A B shoot B A fall B");
        assertEquals("cancelled: true\n".repeat(5) + "cancelled: false\n".repeat(4) + "{}\n",
                output.replaceAll("\\[.*\n", ""));
    }

    @Test
    public void shieldsAreGivenOnFirstJoinExpireAndSurviveRestarts() throws Exception {
        String running = UUID.randomUUID() + ": " + (System.currentTimeMillis() + 30000);
        Files.writeString(server.newFolder("plugins", "SentinelSpawn").toPath().resolve("config.yml"),
                "protectedPlayers:\n  " + running + "\n  " + UUID.randomUUID() + ": 1\n  bad: 2\n");
        assertEquals("WARNING: Invalid UUID found in config: bad\nprotectedPlayers:\n  " + running + "\n",
                run("").replaceAll(".*sentinelSpawn.*\n", ""));
        // A's playerdata folder now exists, so the rejoin gives no new shield.
        assertEquals("[A] PvP is disabled for 60 seconds.\ncancelled: true\n[A] PvP protection has expired. "
                + "PvP is now enabled.\ncancelled: false\n{}\n", run("join A wait 59 fall A wait 1 fall A quit A join A"));
    }
}
