/*
 * Declares a public MailService class with no fields, constructors or methods.
 */
package com.i2c.utils.emailing;

public class MailService {
}
