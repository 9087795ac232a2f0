/*
 * Drives the plugin through console lines and checks what players are shown. Ops are told about a
 * newer published version, a failed update check stays silent, and /lvlhearts reports health and
 * the next increase level.
 */
package de.belrevio.lvlhearts;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class LevelHeartsTest extends ServerTest {
    @Test
    void anOpJoiningWhileANewerVersionIsPublishedIsTold() throws Exception {
        File newest = write("newest.txt", "1.1");
        // The update check reads the published version from the file at this URI, and 1.1 is newer
        // than the running 1.0.
        start("update_check_url: '" + newest.toURI() + "'");
        // Steve becomes op in a first session, so the notice is checked on his next join; Alex is
        // not op and gets nothing.
        run("join Steve", "op Steve", "quit Steve");
        String printed = run("join Steve", "join Alex");
        assertTrue(printed.contains("[Steve] [LevelHearts] A newer version of LevelHearts than 1.0 is published."));
        assertFalse(printed.contains("[Alex]"));
    }

    @Test
    void aFailedUpdateCheckIsLoggedAndCountsAsNoUpdate() throws Exception {
        start("update_check_url: '" + new File(folder, "missing.txt").toURI() + "'");
        assertTrue(run().contains("Update check failed"));
        run("join Steve", "op Steve", "quit Steve");
        assertFalse(run("join Steve").contains("[Steve]"));
    }

    @Test
    void theCommandShowsHealthAndTheNextLevelUntilTheLimit() throws Exception {
        start();
        String printed = run("join Steve 12", "damage Steve 5", "Steve: /lvlhearts");
        // Level 12 gives 24 points, shown as 12 hearts, and 5 damage leaves 19 points, shown as
        // 9.5.
        assertTrue(printed.contains("[Steve] [LevelHearts] You have 9.5 \u2764 of 12 \u2764 health!"));
        assertTrue(printed.contains("[Steve] [LevelHearts] Your maxhealth will increase on level 15!"));

        assertTrue(run("level Steve 100", "Steve: /lvlhearts").contains("You can no longer increase your maxhealth!"));
        // From the console the command prints only its usage.
        assertTrue(run("/lvlhearts").contains("/lvlhearts (players only)"));
    }
}
