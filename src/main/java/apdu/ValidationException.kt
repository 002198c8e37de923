/*
 * Defines an unchecked exception type that carries a validation failure message.
 */
package apdu

class ValidationException(message: String) : RuntimeException(message)
