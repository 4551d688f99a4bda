// Stand-in for the app's API server: one moment as kept in memory (its files, likes, readers and comments).
package apiserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Moment {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final long id, userId;
    final String createTime = now();
    int anonymous, type, showType;     // anonymous 1 = hidden author; type 0 A/B, 1 images, 2 mixed, 3 video
    String info = "", heat = "", subject = "";   // subject: topics as "#a#b"
    double showRatio = 1;              // width / height, used when showType is -1
    final List<String> files = new ArrayList<>();       // file urls, in order
    final Set<Long> likers = new LinkedHashSet<>();     // user ids, in the order they liked
    final Set<Long> readers = new LinkedHashSet<>();    // users it was shown to (author left out)
    final List<Comment> comments = new ArrayList<>();   // oldest first

    Moment(long id, long userId) {
        this.id = id;
        this.userId = userId;
    }

    static String now() { return LocalDateTime.now().format(TIME); }

    /** A comment on a moment. */
    static final class Comment {
        final long id, momentId, userId;
        final String createTime = now();
        int anonymous;
        String info = "";
        final Set<Long> likers = new LinkedHashSet<>();

        Comment(long id, long momentId, long userId) {
            this.id = id;
            this.momentId = momentId;
            this.userId = userId;
        }
    }
}
