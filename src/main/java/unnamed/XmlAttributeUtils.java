/*
 * Reads values from a TypedArray only when the parsed XML element sets the attribute in the
 * Android namespace, and otherwise returns null, a default or a fallback. Colour attributes accept
 * either a colour literal or a resource reference, which is then inflated.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class XmlAttributeUtils
{
    public static ColorStateList getColorStateList( final TypedArray a, XmlPullParser parser, Resources.Theme theme )
    {
        ColorStateList colorStateList = null;

        // The tint value is always read from index 1 of the array, whichever styleable produced
        // it.
        if ( hasAttribute( parser, "tint" ) )
        {
            final TypedValue value = new TypedValue();
            a.getValue( 1, value );

            // An unresolved theme attribute cannot become a colour here, so it is rejected instead
            // of returned as null.
            if ( value.type == TypedValue.TYPE_ATTRIBUTE )
            {
                throw new UnsupportedOperationException( "Failed to resolve attribute at index 1: " + value );
            }

            if ( value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT )
            {
                // A colour literal becomes a list with that single colour for every state.
                colorStateList = ColorStateList.valueOf( value.data );
            } else
            {
                // Any other value is treated as a resource id. A value that is not a reference
                // gives 0, whose lookup fails and, like any inflation error, leaves the result
                // null.
                int resId = a.getResourceId( 1, 0 );
                final Resources resources = a.getResources();

                try
                {
                    colorStateList = ColorStateListLoader.inflate( resources, resources.getXml( resId ), theme );
                } catch ( Exception ignored )
                {

                }
            }
        }

        return colorStateList;
    }

    public static ComplexColor getTintValue( final TypedArray a, XmlPullParser parser, Resources.Theme theme, String attrKey, int attrIndex )
    {
        ComplexColor complexColorCompat = null;

        if ( hasAttribute( parser, attrKey ) )
        {
            final TypedValue value = new TypedValue();
            a.getValue( attrIndex, value );

            // Unlike getColorStateList, an unresolved theme attribute is not rejected here and
            // goes down the resource path.
            if ( value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT )
            {
                complexColorCompat = new ComplexColor( null, null, value.data );
            } else
            {
                int resId = a.getResourceId( attrIndex, 0 );
                final Resources resources = a.getResources();

                try
                {
                    complexColorCompat = ComplexColor.inflate( resources, resId, theme );
                } catch ( Exception ignored )
                {

                }
            }
        }

        // The result is never null: a missing attribute or a failed inflation yields a
        // ComplexColor with colour 0.
        if ( complexColorCompat == null )
        {
            complexColorCompat = new ComplexColor( null, null, 0 );
        }

        return complexColorCompat;
    }

    public static int getIntOrDefault( TypedArray a, XmlPullParser parser, String name, int index, int defaultValue )
    {
        if ( hasAttribute( parser, name ) )
        {
            // defaultValue is returned when the attribute is absent from the XML, and it is also
            // passed to getInt as that call's own fallback.
            defaultValue = a.getInt( index, defaultValue );
        }

        return defaultValue;
    }

    public static String getStringOrNull( TypedArray a, XmlPullParser parser, String name, int index )
    {
        String stringOrNull;

        if ( !hasAttribute( parser, name ) )
        {
            stringOrNull = null;
        } else
        {
            stringOrNull = a.getString( index );
        }

        return stringOrNull;
    }

    public static boolean hasAttribute( XmlPullParser parser, String attribute )
    {
        // Only the Android namespace counts, so the same name under another namespace reads as
        // absent.
        return parser.getAttributeValue( "http://schemas.android.com/apk/res/android", attribute ) != null;
    }

    public static TypedArray obtainStyledAttributes( final Resources resources, final Resources.Theme theme, AttributeSet attributeSet, int[] styleable )
    {
        final TypedArray styledAttributes;

        // Without a theme, Resources.obtainAttributes reads the values with no theme resolution.
        // With a theme, no default style attribute or resource is applied. The caller owns the
        // returned TypedArray and should recycle it.
        if ( theme == null )
            styledAttributes = resources.obtainAttributes( attributeSet, styleable );
        else
            styledAttributes = theme.obtainStyledAttributes( attributeSet, styleable, 0, 0 );

        return styledAttributes;
    }
}
