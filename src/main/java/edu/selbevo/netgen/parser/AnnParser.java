package edu.selbevo.netgen.parser;

import edu.selbevo.netgen.ann.ANN;
import edu.selbevo.netgen.ann.PatternSet;

import java.io.File;

/**
 * Parser interface.
 */
public interface AnnParser {
    /**
     * Imports a ANN from file
     *
     * @param  file input network file
     * @return ANN
     */
    public ANN importNet (File file) throws AnnParserException;


    /**
     * Exports a ANN to a file
     *
     * @param  file input network file
     * @param  ann network
     *
     * @return true if export was successfully
     */
    public boolean exportNet (File file, ANN ann) throws AnnParserException;


    /**
     * Imports a PatternSet from file
     *
     * @param  file input pattern file
     * @return PatternSet
     */
    public PatternSet importPatterns (File file) throws AnnParserException;


    /**
     * Exports a PatternSet to file
     *
     * @param  file output pattern file
     * @param  patSet PatternSet
     *
     * @return true if export was successfully
     */
    public boolean exportPatterns (File file, PatternSet patSet)
            throws AnnParserException;


    /**
     * Returns short description of the parser
     *
     * @return short description of the parser
     */
    public String getDescription ();


    /**
     * Returns a string array with net file extensions
     *
     * @return string array with net file extensions
     */
    public String[] getNetFileExt ();


    /**
     * Returns a string array with pattern file extensions
     *
     * @return string array with pattern file extensions
     */
    public String[] getPatternFileExt ();
}



 // End of AnnParser
