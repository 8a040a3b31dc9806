/*
 * Reads stubs/feed/lottery-data.json with Gson on every call, apart from the app, so that tests
 * can work out what the screens should show. game finds a game object by id across all states.
 * latest turns that game's draw lines into Draw values, newest first. nextDraw walks forward from
 * the newest draw to the next weekday the game lists.
 */
package com.brisania.lotteryresults;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The feed stand-in's default data, read independently of the feed, to know what the screens must show.
 */
final class FeedData {
    /**
     * One draw parsed from a line of space-separated parts: an ISO date, the dash-joined numbers,
     * and an optional third part taken as a bonus ball appended last. For example, the parts 3-7-1
     * and 12 give the numbers 3, 7, 1, 12.
     */
    static final class Draw {
        final LocalDate date;
        final List<Integer> numbers = new ArrayList<>();

        Draw(String line) {
            String[] parts = line.split(" ");
            date = LocalDate.parse(parts[0]);
            for (String n : parts[1].split("-")) {
                numbers.add(Integer.parseInt(n));
            }
            if (parts.length > 2) {
                numbers.add(Integer.parseInt(parts[2]));
            }
        }

        /** as the feed lists it: 1-2-3, a bonus ball last */
        String joined() {
            StringBuilder s = new StringBuilder();
            for (int n : numbers) {
                // A dash goes before every number except the first.
                s.append(s.length() == 0 ? "" : "-").append(n);
            }
            return s.toString();
        }
    }

    static JsonObject game(String id) throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/feed/lottery-data.json")).getAsJsonObject();
        for (JsonElement state : data.getAsJsonArray("states")) {
            for (JsonElement game : state.getAsJsonObject().getAsJsonArray("games")) {
                if (game.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return game.getAsJsonObject();
                }
            }
        }
        // An unknown id throws instead of returning null.
        throw new IllegalArgumentException(id);
    }

    /** the first day after the game's latest draw on which it draws */
    static LocalDate nextDraw(String id) throws Exception {
        // The days array is matched as its JSON text, so a short US day name only has to appear
        // somewhere in it. The array must name at least one weekday for the loop to stop.
        String days = game(id).getAsJsonArray("days").toString();
        LocalDate day = latest(id, 1).get(0).date.plusDays(1);
        while (!days.contains(day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US))) {
            day = day.plusDays(1);
        }
        return day;
    }

    /** the game's latest draws, newest first */
    static List<Draw> latest(String id, int count) throws Exception {
        List<Draw> draws = new ArrayList<>();
        for (JsonElement line : game(id).getAsJsonArray("draws")) {
            draws.add(new Draw(line.getAsString()));
        }
        // Sorts newest first; subList then gives a view of at most count draws, or all of them
        // when there are fewer.
        draws.sort(Comparator.comparing((Draw d) -> d.date).reversed());
        return draws.subList(0, Math.min(count, draws.size()));
    }
}
