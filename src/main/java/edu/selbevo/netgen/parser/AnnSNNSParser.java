/*
 * Reads and writes neural networks and training patterns in the SNNS 4.2 text formats, as an
 * AnnParser for the extensions below. Pattern import buffers every value line after the unit-count
 * headers and then slices the tokens into input and output Pattern pairs, while pattern export
 * writes the same headers and one input line and one output line per pattern. Net import scans
 * line by line, enters the unit default, unit definition and connection sections at their titles,
 * and fills 1-offset weight, connection and activation arrays that are then copied into a new ANN.
 * Net export writes those sections back, and the two actConvert methods map function objects to
 * SNNS names both ways.
 */
package edu.selbevo.netgen.parser;

import edu.selbevo.netgen.ann.ANN;
import edu.selbevo.netgen.ann.ActFunction;
import edu.selbevo.netgen.ann.ActFunctionLinear;
import edu.selbevo.netgen.ann.ActFunctionSigmoid;
import edu.selbevo.netgen.ann.ActFunctionTanH;
import edu.selbevo.netgen.ann.ConnectionMatrix;
import edu.selbevo.netgen.ann.NeuralNet;
import edu.selbevo.netgen.ann.Pattern;
import edu.selbevo.netgen.ann.PatternSet;
import edu.selbevo.netgen.ann.WeightMatrix;

import java.beans.Beans;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * SNNS 4.2 Format Parser.
 */
public class AnnSNNSParser implements AnnParser {

    private static final String DESCRIPTION = "SNNS 4.2 Format Parser for netGen 0.3";
    /**
     * Extensions are given without a leading dot, and the same array instance is returned on every
     * call, so changing an element changes what later callers see.
     */
    private static final String[] NET_EXT = new String[] {"net", "snns"};
    private static final String[] PAT_EXT = new String[] {"pat"};


    public String getDescription () {
        return DESCRIPTION;
    }

    public String[] getNetFileExt () {
        return NET_EXT;
    }

    public String[] getPatternFileExt () {
        return PAT_EXT;
    }

    /**
     * Returns null when file is null. Every non-empty, non-'#' line after the input-units header
     * that is not itself a header is appended to one space-separated buffer, which is split into
     * patterns only after the whole file is read.
     */
    public PatternSet importPatterns (File file) throws AnnParserException {
        PatternSet res  = null;
        if (file != null) {
            int numPat  = 0;
            int inUnits = 0;
            int outUnits = 0;
            String tag  = new String();
            boolean firstPat = false;
            StringBuffer inpBuffer = new StringBuffer();
            // read the pattern file
            // The reader is closed on every path, and every failure below is rethrown as an
            // AnnParserException that carries only a message.
            try (BufferedReader in = new BufferedReader (new FileReader (file))) {
                while ((tag = in.readLine()) != null) {
                    if (tag.length() == 0) {
                        // empty line
                        continue;
                    }
                    else if (tag.charAt(0) == '#') {
                        // a comment line
                        continue;
                    }
                    else if (tag.startsWith ("No. of patterns :")) {
                        // number of patterns in the pattern file
                        numPat = Integer.parseInt (tag.substring (tag.indexOf (':')+1).trim ());
                        continue;
                    }
                    else if (tag.startsWith ("No. of input units :")) {
                        // number of input units
                        inUnits = Integer.parseInt (tag.substring (tag.indexOf (':')+1).trim ());
                        // Value lines are buffered only from this header on, so the format title
                        // and date line that precede it in exported files are never taken for
                        // values.
                        firstPat = true;
                        continue;
                    }
                    else if (tag.startsWith ("No. of output units :")) {
                        outUnits = Integer.parseInt (tag.substring (tag.indexOf (':')+1).trim ());
                        continue;
                    }
                    else if (firstPat) {
                        // a pattern component, wirte it to the buffer
                        inpBuffer.append (tag).append (' ');
                    }
                }
            }
            // catch exceptions
            catch (java.lang.NumberFormatException nfe) {
                throw new AnnParserException ("Cannot read number in file pattern " + file + "!");
            }
            catch (java.io.FileNotFoundException fnfe) {
                throw new AnnParserException ("Pattern file " + file + " not found!");
            }
            catch (Exception e) {
                throw new AnnParserException ("Cannot read pattern file " + file + "!");
            }
            // create patterns and output pattern arrays
            StringTokenizer st2 = new StringTokenizer (inpBuffer.toString());
            // Both arrays have exactly numPat slots, so a file without a "No. of patterns" header
            // gives an empty PatternSet, and any tokens beyond numPat patterns are ignored.
            Pattern[] inPat = new Pattern[numPat];
            Pattern[] outPat = new Pattern[numPat];
            int cnt = 0;
            // read all patterns from the buffer
            try {
                // i steps by two up to numPat*2, so the loop runs numPat times and cnt is the slot
                // index. Example: numPat 2, inUnits 3, outUnits 1 uses 8 tokens, with tokens 0-2
                // and 3 forming pattern 0 and tokens 4-6 and 7 forming pattern 1.
                for (int i = 0; i < numPat*2; i = i + 2) {
                    // input pattern
                    Pattern p1 = new Pattern (inUnits);
                    for (int j = 0; j < inUnits; j++) {
                        // Tokens are consumed strictly in order: inUnits inputs, then outUnits
                        // outputs, per pattern. Too few tokens throw NoSuchElementException.
                        p1.setValue (j, Double.parseDouble (st2.nextToken()));
                    }
                    // output pattern
                    Pattern p2 = new Pattern (outUnits);
                    for (int j = 0; j < outUnits; j++) {
                        p2.setValue (j, Double.parseDouble (st2.nextToken()));
                    }
                    // add both pattern to the output pattern array
                    inPat[cnt] = p1;
                    outPat[cnt] = p2;
                    cnt++;
                }
            }
            catch (java.lang.NumberFormatException | java.util.NoSuchElementException e) {
                throw new AnnParserException ("Cannot read number in file pattern " + file + "!");
            }
            // everything was imported successfully
            res = new PatternSet (inPat, outPat);
        }
        return res;
    }

    /**
     * Returns false and writes nothing when either argument is null; otherwise it returns true or
     * throws. The unit counts are taken from the patterns at index 0, so an empty set throws there
     * and is reported as a write failure.
     */
    public boolean exportPatterns (File file, PatternSet patSet)
    throws AnnParserException {
        boolean res  = false;
        if ((patSet != null) && (file != null)) {
            StringBuffer pattern = new StringBuffer ("SNNS pattern definition file V3.2");

            try {
                // Locale.US keeps weekday and month names in English whatever the default locale
                // is.
                DateFormat df = new SimpleDateFormat ("EEE MMM d H:mm:ss yyyy", Locale.US);

                pattern.append ("\ngenerated at ").append (df.format (new Date()));
                // The count comes from getUsedPatternNr, while the loop below walks all getSize
                // slots and writes only those that isMarker does not flag.
                pattern.append ("\n\nNo. of patterns : ").append(patSet.getUsedPatternNr());
                pattern.append ("\nNo. of input units : ").append(patSet.getInPatterns()[0].getSize());
                pattern.append ("\nNo. of output units : ").append(patSet.getOutPatterns()[0].getSize());
                // a (empty) line
                pattern.append ("\n");

                for (int i = 0; i < patSet.getSize(); i++) {
                    if (patSet.isMarker (i) == false) {
                        // write input pattern
                        pattern.append ("\n");
                        for (int j = 0; j < patSet.getInPatterns()[0].getSize(); j++) {
                            // Values are written with Double's own toString, each followed by a
                            // space that separates them on reading.
                            pattern.append (patSet.getInPatterns()[i].getValue(j)).append (" ");
                        }
                        // write output pattern
                        pattern.append ("\n");
                        for (int j = 0; j < patSet.getOutPatterns()[0].getSize(); j++) {
                            pattern.append (patSet.getOutPatterns()[i].getValue(j)).append (" ");
                        }
                    }
                }
                // The text is complete before the file is opened, so a failure while building it
                // leaves an existing file unchanged; FileWriter replaces earlier content.
                PrintWriter outStream = new PrintWriter  (new FileWriter (file));
                outStream.println (pattern.toString());

                outStream.close();
                res = true;
            }
            catch (java.io.FileNotFoundException fnfe) {
                throw new AnnParserException ("Pattern file " + file + " not found!");
            }
            catch (Exception e) {
                throw new AnnParserException ("Cannot write pattern file " + file + "!");
            }
        }
        return res;
    }

    /**
     * Counts true cells while skipping row 0 and column 0, where the 1-offset layout keeps the
     * bias entries. con.length bounds both indices, so the matrix is treated as square. Example: a
     * 4x4 matrix with [0][2], [1][3] and [2][3] set gives 2.
     */
    private int countConnections (boolean[][] con) {
        // we have an 1 index-offset (caused e.g. by SNNS)
        int num = 0;
        for (int i = 1; i < con.length; i++) {
            for (int j = 1; j < con.length; j++) {
                if (con[i][j]) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Sigmoid gives Act_Logistic and TanH gives Act_TanH; any other object, a null element or a
     * null array gives Act_Identity. The String overload reverses this, so a linear function comes
     * back from an export and import as Act_Identity.
     */
    private String actConvert (ActFunction[] actFct, int row) {
        String res = new String ("Act_Identity");
        if (actFct != null) {
            if (ActFunctionSigmoid.class.isInstance (actFct[row])) {
                res = "Act_Logistic";
            }
            else if (ActFunctionTanH.class.isInstance (actFct[row])) {
                res = "Act_TanH";
            }
        }
        return res;
    }

    /**
     * Unknown names and null fall back to a linear function, and each call returns a new object.
     */
    private ActFunction actConvert (String fct) {
        ActFunction actFct = new ActFunctionLinear ();
        if (fct != null) {
            if (fct.equals ("Act_Logistic")) {
                actFct = new ActFunctionSigmoid ();
            }
            else if (fct.equals ("Act_TanH")) {
               actFct = new ActFunctionTanH ();
            }
        }
        return actFct;
    }

    /**
     * Accepts only the three names that actConvert maps; a null name throws NullPointerException.
     */
    private boolean correctActFunction (String actFunction) {
        boolean correct = false;
        if (actFunction.equals ("Act_Logistic") || actFunction.equals ("Act_TanH")
        || actFunction.equals ("Act_Identity")) {
            correct = true;
        }
        return correct;
    }

    private boolean correctOutFunction (String outFunction) {
        boolean correct = false;
        if (outFunction.equals ("Out_Identity")) {
            correct = true;
        }
        return correct;
    }

    /**
     * Returns null when file is null. Each line passes through three independent section checks. A
     * section becomes active at its title, and its counter skips that title and the three lines
     * after it (blank line, column header, dashed separator), so the separator's leading dashes
     * cannot end the section before its first data row. Units get indices from 1 in file order,
     * and row 0 of the weight array holds the biases.
     */
    public ANN importNet (File file) throws AnnParserException {
        ANN ann = null;
        if (file != null) {
            int in = 0;
            int hidden = 0;
            int out = 0;
            int units = 0;
            // Used for units without their own activation function until a unit default row
            // replaces it.
            ActFunction transFct = new ActFunctionSigmoid ();
            String defaultActFct = "";
            // Placeholders until the "no. of units" line sizes them; without that line, any unit
            // index above 0 throws and is reported as an unreadable net file.
            boolean connect[][] = new boolean[1][1];
            double weights[][] = new double[1][1];
            ActFunction[] actFct = new ActFunction[1];

            int targetUnit = 0;
            // Both counters advance once per definition row, so units get indices 1, 2, ... in
            // file order, independent of the number in the row's first column.
            int unitNo = 1;
            int actFunctionNo = 1;
            try (BufferedReader in1 = new BufferedReader (new FileReader (file))) {
                String tag  = new String();
                boolean defaultReached = false;
                boolean definitionReached = false;
                boolean connectionsReached = false;
                // Each counter is decremented on the title line and the three lines after it, so
                // parsing starts on the fifth line counted from the title.
                int defaultLinesLeft = 4;
                int definitionLinesLeft = 4;
                int connectionLinesLeft = 4;
                // Counts '|' tokens in the unit default row. It is never reset, so only one
                // default row is read.
                int form    = 0;
                StringTokenizer st1;

                while ((tag = in1.readLine()) != null) {
                    if (tag.startsWith ("no. of units")) {
                        // number of units in the network
                        units = new Integer (tag.substring (tag.indexOf(":")+2, tag.length())).intValue();
                        // create a new connection matrix
                        // 1. index-offset !!!
                        connect = new boolean[units+1][units+1];
                        weights = new double[units+1][units+1];
                        // actFct[0] is never filled here, so index i names unit i.
                        actFct = new ActFunction[units+1];
                    }

                    if (tag.startsWith ("unit default")) {
                        defaultReached = true;
                    }
                    if (defaultReached) {
                        if (defaultLinesLeft == 0) {
                            // unit default definition reached
                            st1 = new StringTokenizer (tag);
                            while (st1.hasMoreTokens()) {
                                String token = st1.nextToken();
                                if (token.equals ("|")) {
                                    form++;
                                }
                                if (form == 5) {
                                    defaultActFct = st1.nextToken();

                                    transFct = actConvert (defaultActFct);
                                    correctActFunction (defaultActFct);
                                }
                                if (form == 6) {
                                    String fct = st1.nextToken();
                                    correctOutFunction (fct);
                                    // unit default definition left
                                    defaultReached = false;
                                }
                            }
                        }
                        if (defaultLinesLeft > 0) {
                            defaultLinesLeft--;
                        }
                    }
                    if (tag.startsWith ("unit definition")) {
                        definitionReached = true;
                    }
                    if (definitionReached) {
                        if (definitionLinesLeft == 0) {
                            // unit definition reached
                            st1 = new StringTokenizer (tag);
                            // field counts '|' tokens in the row. In "1 | | | 0.00000 | 0.00000 |
                            // i | 0, 1, 0 | Act_Logistic ||", the fourth '|' precedes the bias,
                            // the fifth precedes the st letter, the seventh precedes the
                            // activation name, and "||" ends the row.
                            int field = 0;
                            while (st1.hasMoreTokens()) {
                                // unit definition parsing
                                String token = st1.nextToken();
                                if (token.equals ("|")) {
                                    field++;
                                }
                                // "||" stands for the empty remaining columns, so the row ends
                                // here.
                                if (token.equals ("||")) {
                                    break;
                                }
                                // A "|||" token leaves the activation column empty, so the unit
                                // gets transFct.
                                if (token.equals ("|||")) {
                                    // no activation function given, use the default
                                    actFct[actFunctionNo] = transFct;
                                    actFunctionNo++;
                                    break;
                                }
                                // Each '|' is tested right after it is counted, and nextToken
                                // consumes the value behind it, so the next pass starts at the
                                // following separator. The bias is stored in row 0 at this unit's
                                // column.
                                if (field == 4) {
                                    // bias
                                    weights[0][unitNo] = Double.parseDouble (st1.nextToken());
                                    unitNo++;
                                }
                                if (field == 5) {
                                    String inType = st1.nextToken();
                                    // Only the st letters i, h and o are counted, and these totals
                                    // later size the ANN.
                                    if (inType.equals ("i")) {
                                        in++;
                                    }
                                    if (inType.equals ("h")) {
                                        hidden++;
                                    }
                                    if (inType.equals ("o")) {
                                        out++;
                                    }
                                }
                                if (field == 7) {
                                    String token2 = st1.nextToken();
                                    // An empty activation column puts a '|' token here, which is
                                    // consumed as the value so that the unit gets transFct.
                                    if (token2.equals ("|")) {
                                        // no own activation function, use the default
                                        actFct[actFunctionNo] = transFct;
                                        actFunctionNo++;
                                    }
                                    else {
                                        actFct[actFunctionNo] = actConvert (token2);
                                        actFunctionNo++;
                                        correctActFunction (token2);
                                    }
                                }
                                if (field == 8) {
                                    // output function
                                    String fct = st1.nextToken();
                                    correctOutFunction (fct);
                                }
                                // at the end of the definiton section !
                                if (tag.startsWith ("--")) {
                                    // A dashed line is a single token, so this test closes the
                                    // section on the closing separator row.
                                    definitionReached = false;
                                }
                            }
                        }
                        if (definitionLinesLeft > 0) {
                            definitionLinesLeft--;
                        }
                    }
                    if (tag.startsWith ("connection definition")) {
                        connectionsReached = true;
                    }
                    if (connectionsReached) {
                        if (connectionLinesLeft == 0) {
                            // connection definition reached
                            st1 = new StringTokenizer (tag, "\t\n\r\f :");
                            // The closing dashed row ends the section before any token is read
                            // from it.
                            if (tag.startsWith ("--")) {
                                connectionsReached = false;
                            }
                            if (connectionsReached) {
                                // parse line containing an unit and its successors
                                // target unit, or source unit on a continuation line
                                String token1 = st1.nextToken();
                                // separator, or the weight on a continuation line
                                String token2 = st1.nextToken();
                                if (token2.endsWith (",")) {
                                    // strip the trailing comma
                                    token2 = token2.substring (0, token2.length()-1);
                                }
                                // On a target row token3 is the empty site field's '|'; if a site
                                // name stands there instead, the '|' after that name is skipped as
                                // well.
                                if (token2.equals ("|")) {
                                    // a new target unit, skip its site field
                                    targetUnit = Integer.parseInt (token1);
                                    String token3 = st1.nextToken();
                                    if (!token3.equals ("|")) {
                                        st1.nextToken();
                                    }
                                }
                                else {
                                    // A continuation row has no target and no separators, so its
                                    // first pair is a source and weight for the target of the last
                                    // target row.
                                    double weight = Double.parseDouble (token2);
                                    int node = Integer.parseInt (token1);
                                    // Both arrays are indexed [source][target]: in the example,
                                    // unit 1 feeding unit 5 sets connect[1][5].
                                    weights[node][targetUnit] = weight;
                                    connect[node][targetUnit] = true;
                                }
                                // The remaining tokens are read as source then weight; an odd
                                // count throws NoSuchElementException, which is reported as an
                                // unreadable net file.
                                while (st1.hasMoreTokens()) {
                                    int source = Integer.parseInt (st1.nextToken());
                                    String token = st1.nextToken();
                                    if (token.endsWith (",")) {
                                        // strip the trailing comma
                                        token = token.substring (0, token.length()-1);
                                    }
                                    double weight = Double.parseDouble (token);
                                    weights[source][targetUnit] = weight;
                                    connect[source][targetUnit] = true;
                                }
                            }
                        }
                        if (connectionLinesLeft > 0) {
                            connectionLinesLeft--;
                        }
                    }
                }
                in1.close ();
                // set net components
                ann = (ANN)Beans.instantiate (null, "edu.selbevo.netgen.ann.ANN");
                ann.setNetType (NeuralNet.FEEDFORWARD);
                ann.setIn (in);
                ann.setHidden (hidden);
                ann.setOut (out);

                // set connection matrix
                ConnectionMatrix conMatrix = new ConnectionMatrix (in, hidden, out, ConnectionMatrix.CREATE_BIAS_ONLY);
                for (int i = 0; i < connect.length; i++) {
                    for (int j = 0; j < connect[0].length; j++) {
                        if (connect[i][j] == true) {
                            conMatrix.setConnection (i, j);
                        }
                    }
                }
                ann.setConMatrix (conMatrix);

                // set weight matrix
                WeightMatrix weightMatrix = new WeightMatrix (in, hidden, out);
                // Connected weights and the biases in row 0 are copied.
                for (int i = 0; i < weights.length; i++) {
                    for (int j = 0; j < weights[0].length; j++) {
                        if (conMatrix.isConnection (i, j)) {
                            weightMatrix.setWeight (i, j, weights[i][j]);
                        }
                    }
                }
                ann.setWeightMatrix (weightMatrix);
                // set activation function
                ann.setActivationFunctions (actFct);
            }
            catch (java.lang.NumberFormatException nfe) {
                throw new AnnParserException ("Cannot read number in net file " + file + "!");
            }
            catch (java.io.FileNotFoundException fnfe) {
                throw new AnnParserException ("Net file " + file + " not found!");
            }
            catch (Exception e) {
                throw new AnnParserException ("Cannot read net file " + file + "!");
            }
        }
        return ann;
    }

    /**
     * Returns false when either argument is null. Units are written in input, hidden, output order
     * and numbered from 1, the same index i used for the activation array and both matrices, and
     * importNet reads them back in that order. Biases go into the unit rows, while the connection
     * section lists the sources, from unit 1 up, of each hidden or output target.
     */
    public boolean exportNet (File file, ANN ann) throws AnnParserException {
        boolean res  = false;
        if ((ann != null) && (file != null)) {
            StringBuffer net = new StringBuffer ("SNNS network definition file V1.4-3D");
            String networkName  = new String ("netGen 0.3 Export-Net");
            // The ANN's training function name is written as the learning function; the update
            // function and network name are fixed text.
            String learningFct  = new String (ann.getTrainingFunctionByName());
            String updateFct  = new String ("Topological_Order");
            int num = 0;
            int in = ann.getIn();
            int hidden = ann.getHidden();
            int out = ann.getOut();
            ConnectionMatrix conMatrix = ann.getConMatrix();
            WeightMatrix weightMatrix = ann.getWeightMatrix();
            ActFunction[] actFct = ann.getActivationFunctions();
            try {
                DateFormat df = new SimpleDateFormat ("EEE MMM d H:mm:ss yyyy", Locale.US);
                // The '.' separator keeps numbers readable by Double.parseDouble in any locale;
                // "0.00000" gives five decimals, e.g. 0.5 as 0.50000 and -1.234567 as -1.23457.
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator ('.');
                DecimalFormat dfmt = new DecimalFormat ("0.00000", dfs);
                // generate file header
                net.append ("\ngenerated at ").append (df.format (new Date()));
                // write some file information
                net.append ("\n\nnetwork name : ").append (networkName);
                net.append ("\nsource files :");
                net.append ("\nno. of units : ").append (in + hidden + out);
                net.append ("\nno. of connections : ").append (conMatrix.countConnections());
                // No unit or site types are written, so both counts are 0.
                net.append ("\nno. of unit types : ").append (num);
                net.append ("\nno. of site types : ").append (num);
                // write unit information
                int unitCnt = 0;
                // act stays 0 for every unit, and bias stays 0, so input units are written with a
                // zero bias.
                double bias = 0;
                double act = 0;
                // subnetUnit rises with unitCnt and becomes the middle position coordinate, while
                // the other two are always 0.
                int subnetUnit = 0;

                // write learning function information
                net.append ("\n\nlearning function : ").append (learningFct);
                net.append ("\nupdate function   : ").append (updateFct);
                // generate the unit default section
                net.append ("\n\nunit default section :");
                net.append ("\n\nact      | bias     | st | subnet | layer | act func     | out func");
                net.append ("\n---------|----------|----|--------|-------|--------------|-------------");
                // Fixed text: importNet turns this Act_Logistic into transFct, the default for
                // units without their own function.
                net.append ("\n 0.00000 |  0.00000 | h  |      0 |     1 | Act_Logistic | Out_Identity ");
                net.append ("\n---------|----------|----|--------|-------|--------------|-------------");
                // generate the unit definition section
                net.append ("\n\nunit definition section :");
                net.append ("\n\nno. | typeName | unitName | act      | bias     | st | position | act func | out func | sites");
                net.append ("\n----|----------|----------|----------|----------|----|----------|----------|----------|-------");
                // write input units
                for (int i = 1; i < 1 + in; i++) {
                    unitCnt++;
                    subnetUnit++;
                    // Each row ends after the act func column with "||", which importNet treats as
                    // the end of the row, so no output function or sites are written.
                    net.append ("\n").append (unitCnt).append ("\t|          |          | ").append (dfmt.format (act))
                    .append ("  | ").append (dfmt.format (bias))
                    .append ("\t| i  |  0, ").append (subnetUnit).append (", 0 | ")
                    .append (actConvert (actFct, i)).append (" ||");
                }
                // write hidden units
                for (int i = 1+in; i < 1+in+hidden; i++) {
                    unitCnt++;
                    subnetUnit++;
                    net.append ("\n").append (unitCnt).append ("\t|          |          | ").append (dfmt.format (act))
                    .append ("  | ").append (dfmt.format (weightMatrix.getWeight(0, i)))
                    .append ("\t| h  |  0, ").append (subnetUnit).append (", 0 | ")
                    .append (actConvert (actFct, i)).append (" ||");
                }
                // write output units
                for (int i = 1+in+hidden; i < 1+in+hidden+out; i++) {
                    unitCnt++;
                    subnetUnit++;
                    net.append ("\n").append (unitCnt).append ("\t|          |          | ").append (dfmt.format(act))
                    .append ("  | ").append (dfmt.format (weightMatrix.getWeight(0, i)))
                    .append ("\t| o  |  0, ").append (subnetUnit).append (", 0 | ")
                    .append (actConvert (actFct, i)).append (" ||");
                }
                net.append ("\n----|----------|----------|----------|----------|----|----------|----------|----------|-------");
                // generate the connection definition section
                net.append ("\n\nconnection definition section :");
                net.append ("\n\ntarget | site | source:weight");
                net.append ("\n-------|------|---------------------------------------------------------------------------------------------------------------------");
                // write connections
                for (int i = 1 + in; i < 1 + in + hidden + out; i++) {
                    // check if there are any connections to this unit
                    if (conMatrix.isAnyConnection (i)) {
                        // Once the tenth source is found, the text so far is flushed and a new
                        // chunk starts at count 1, so each chunk holds 9 entries: 20 sources give
                        // 9, 9 and 2. A new chunk starts with spaces but no line break, so one
                        // target's entries stay on one line, which importNet still reads as pairs.
                        final int maxConPerRow = 10;
                        StringBuffer con = new StringBuffer ("\n\t");
                        con.append (i).append (" |      |  ");
                        int connections = 0;
                        // Sources start at 1, so the bias row 0, written in the unit rows instead,
                        // never appears here.
                        for (int j = 1; j < 1 + in + hidden + out; j++) {
                            if (conMatrix.isConnection (j, i)) {
                                connections++;
                                if (connections == maxConPerRow) {
                                    // write connection line to file
                                    net.append (con);
                                    con = new StringBuffer ("                ");
                                    connections = 1;
                                }
                                // the offset 1 was taken into account
                                con.append (j).append (": ").append (dfmt.format (weightMatrix.getWeight(j, i))).append (", ");
                            }
                        }
                        // Every appended entry ends in ", ", so this removes the last one. If no
                        // source from 1 up was found, the chunk holds only the target header and
                        // is dropped.
                        int len = con.length();
                        if (con.substring (len-2, len).equals (", ")) {
                            // delete the last characters
                            con.setLength (len-2);
                            // write connection line to file
                            net.append (con);
                        }
                    }
                }
                net.append ("\n-------|------|---------------------------------------------------------------------------------------------------------------------");
                PrintWriter outStream = new PrintWriter  (new FileWriter (file));
                // write net to file
                outStream.println (net.toString());

                outStream.close();
                res = true;
            }
            catch (java.io.FileNotFoundException fnfe) {
                throw new AnnParserException ("Net file " + file + " not found!");
            }
            catch (Exception e) {
                throw new AnnParserException ("Cannot write net file " + file + "!");
            }
        }
        return res;
    }
}



 // End of AnnSNNSParser
