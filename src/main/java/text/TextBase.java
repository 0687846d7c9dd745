package text;

/**
 * Base of the public text facade.
 */
public class TextBase {
}
