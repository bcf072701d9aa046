/*
 * Groups fifteen text styles with value-based equality: display, headline, title, body and label,
 * in three sizes each. equals and hashCode both cover every field, and toString lists them all.
 * Adding a style therefore means updating all three methods, so that equal instances keep hashing
 * alike.
 */
package unnamed

/**
 * Each parameter defaults to the entry of the same name in DefaultTextStyles, so callers can
 * override single styles by name and keep the rest.
 */
class Typography(
    // Display styles
    val displayLarge: TextStyleState = DefaultTextStyles.displayLarge,
    val displayMedium: TextStyleState = DefaultTextStyles.displayMedium,
    val displaySmall: TextStyleState = DefaultTextStyles.displaySmall,
    
    // Headline styles
    val headlineLarge: TextStyleState = DefaultTextStyles.headlineLarge,
    val headlineMedium: TextStyleState = DefaultTextStyles.headlineMedium,
    val headlineSmall: TextStyleState = DefaultTextStyles.headlineSmall,
    
    // Title styles
    val titleLarge: TextStyleState = DefaultTextStyles.titleLarge,
    val titleMedium: TextStyleState = DefaultTextStyles.titleMedium,
    val titleSmall: TextStyleState = DefaultTextStyles.titleSmall,
    
    // Body styles
    val bodyLarge: TextStyleState = DefaultTextStyles.bodyLarge,
    val bodyMedium: TextStyleState = DefaultTextStyles.bodyMedium,
    val bodySmall: TextStyleState = DefaultTextStyles.bodySmall,

    // Label styles
    val labelLarge: TextStyleState = DefaultTextStyles.labelLarge,
    val labelMedium: TextStyleState = DefaultTextStyles.labelMedium,
    val labelSmall: TextStyleState = DefaultTextStyles.labelSmall
) {
    /**
     * Returns true at once for the same instance and false for anything that is not a Typography.
     * It then compares fields in declaration order and returns false at the first difference; for
     * example, instances that differ only in labelSmall pass fourteen checks and fail the last.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography) return false
        if (displayLarge != other.displayLarge) return false
        if (displayMedium != other.displayMedium) return false
        if (displaySmall != other.displaySmall) return false
        if (headlineLarge != other.headlineLarge) return false
        if (headlineMedium != other.headlineMedium) return false
        if (headlineSmall != other.headlineSmall) return false
        if (titleLarge != other.titleLarge) return false
        if (titleMedium != other.titleMedium) return false
        if (titleSmall != other.titleSmall) return false
        if (bodyLarge != other.bodyLarge) return false
        if (bodyMedium != other.bodyMedium) return false
        if (bodySmall != other.bodySmall) return false
        if (labelLarge != other.labelLarge) return false
        if (labelMedium != other.labelMedium) return false
        if (labelSmall != other.labelSmall) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with displayLarge's hash times 31, then passes each of the thirteen
        // middle fields to HashUtils.combine along with the running result and 31.
        var result = displayLarge.hashCode() * 31
        result = HashUtils.combine(displayMedium, result, 31)
        result = HashUtils.combine(displaySmall, result, 31)
        result = HashUtils.combine(headlineLarge, result, 31)
        result = HashUtils.combine(headlineMedium, result, 31)
        result = HashUtils.combine(headlineSmall, result, 31)
        result = HashUtils.combine(titleLarge, result, 31)
        result = HashUtils.combine(titleMedium, result, 31)
        result = HashUtils.combine(titleSmall, result, 31)
        result = HashUtils.combine(bodyLarge, result, 31)
        result = HashUtils.combine(bodyMedium, result, 31)
        result = HashUtils.combine(bodySmall, result, 31)
        result = HashUtils.combine(labelLarge, result, 31)
        result = HashUtils.combine(labelMedium, result, 31)
        // labelSmall's hash is added last, with no further multiplier.
        return labelSmall.hashCode() + result
    }

    /**
     * Prints the fields in declaration order, each as name=value.
     */
    override fun toString(): String {
        return "Typography(displayLarge=" + displayLarge + ", displayMedium=" + displayMedium + ",displaySmall=" + displaySmall +
            ", headlineLarge=" + headlineLarge + ", headlineMedium=" + headlineMedium + ", headlineSmall=" + headlineSmall +
            ", titleLarge=" + titleLarge + ", titleMedium=" + titleMedium + ", titleSmall=" + titleSmall +
            ", bodyLarge=" + bodyLarge + ", bodyMedium=" + bodyMedium + ", bodySmall=" + bodySmall +
            ", labelLarge=" + labelLarge + ", labelMedium=" + labelMedium + ", labelSmall=" + labelSmall + ")"
    }
}
