/*
 * Holds a single hex string constant that any code can read without creating an instance.
 */
package com.solrofen.wenlingsmk.function.base;

public class AppVariable {

    public static final String KeyBoardPbk = "2D5E3B895F86752CDC74E7593EC323C719EF18CCD2BC6A019AEAE3CB0DA0968CD8DD83D09D733149D06B27FE2AD089945BB693B7C752D29673C74B071859E78F";

}
