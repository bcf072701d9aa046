package unnamed;

import org.joda.time.LocalDateTime;

import java.io.Serializable;

/** A date and time of the loyalty API (ISO text in the JSON). */
public class ApiDateTime implements Serializable {

    public String date;

    public LocalDateTime getDate() {
        return date == null ? null : LocalDateTime.parse(date);
    }
}
