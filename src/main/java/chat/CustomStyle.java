/*
 * Declares an empty class with no fields or methods.
 */
package chat;

public class CustomStyle {

}
