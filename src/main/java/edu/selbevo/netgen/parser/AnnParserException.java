/*
 * Checked exception thrown by the network and pattern parsers, with an optional message text.
 */
package edu.selbevo.netgen.parser;

/**
 * Exception for AnnParser impl.
 *
 */
public class AnnParserException extends java.lang.Exception {
    public AnnParserException () {
        super();
    }


    public AnnParserException (String msg) {
        super(msg);
    }

}
