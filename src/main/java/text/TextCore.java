package text;

/**
 * Base of the package's internal text helpers.
 */
class TextCore {
}
