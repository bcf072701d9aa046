/*
 * Holds a person's name, icon, uri, key and its bot and important flags. It converts these to and
 * from the platform Person, translating the icon between IconCompat and the platform Icon along
 * the way.
 */
package unnamed;

import android.app.Person;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

public final class PersonCompat {
    public boolean bot;
    public IconCompat icon;
    public boolean important;
    public String key;
    public CharSequence name;
    public String uri;

    public static final class PersonConverter {
        /**
         * Copies every field into a Person builder; a null IconCompat yields a null icon, with no
         * conversion.
         */
        public static Person toPerson(PersonCompat personCompat) {
            Person.Builder builder = new Person.Builder().setName(personCompat.name);
            Icon icon = null;
            IconCompat iconCompat = personCompat.icon;
            if (iconCompat != null) {
                icon = IconCompat.a.f(iconCompat, null);
            }
            return builder.setIcon(icon).setUri(personCompat.uri).setKey(personCompat.key).setBot(personCompat.bot).setImportant(personCompat.important).build();
        }

        public static PersonCompat fromPerson(Person person) {
            CharSequence name = person.getName();
            Icon icon = person.getIcon();
            IconCompat iconCompat = null;
            // Branches on the type code read by IconCompat.a.c. Type 2 is rebuilt from two values
            // read off the platform icon. Types 4 and 6 keep the icon's URI as a string under the
            // same type. Any other type keeps the platform Icon object itself under type -1.
            if (icon != null) {
                Icon personIcon = person.getIcon();
                PorterDuff.Mode mode = IconCompat.k;
                int type = IconCompat.a.c(personIcon);
                if (type == 2) {
                    iconCompat = IconCompat.a(null, IconCompat.a.b(personIcon), IconCompat.a.a(personIcon));
                } else if (type == 4) {
                    Uri iconUri = IconCompat.a.d(personIcon);
                    String uriString = iconUri.toString();
                    iconCompat = new IconCompat(4);
                    iconCompat.b_3 = uriString;
                } else if (type != 6) {
                    iconCompat = new IconCompat(-1);
                    iconCompat.b_3 = personIcon;
                } else {
                    Uri iconUri = IconCompat.a.d(personIcon);
                    String uriString = iconUri.toString();
                    iconCompat = new IconCompat(6);
                    iconCompat.b_3 = uriString;
                }
            }
            String uri = person.getUri();
            String key = person.getKey();
            boolean bot = person.isBot();
            boolean important = person.isImportant();
            // Plain field copy; a person without an icon gets a null IconCompat.
            PersonCompat personCompat = new PersonCompat();
            personCompat.name = name;
            personCompat.icon = iconCompat;
            personCompat.uri = uri;
            personCompat.key = key;
            personCompat.bot = bot;
            personCompat.important = important;
            return personCompat;
        }
    }
}
