/*
 * PrintWriter that prints messages either plainly or framed as comment blocks, depending on
 * AffichageMinimum. In decorated mode, every newline in the text is followed by a prefix of '//'
 * marks whose spacing shows the nesting level, and titles are boxed with '=' lines. In minimum
 * mode the prefixes are empty, and titles, subtitles and their closings print nothing. Methods
 * taking affichageForce print even in minimum mode. Every write is flushed at once. Errors are
 * printed in either mode, and so is debug text when MethodesNonFonctionnelles.Debugage is set.
 */
package priviRex;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

public class PrintWriterPriviRex extends PrintWriter
  {
    /**
     * The field is public and read on each call, so changing it switches the mode for all later
     * writes.
     */
    public boolean AffichageMinimum ;
    public static final String Niveau1SsTitreMini   = "" ;
    public static final String Niveau1Mini          = "" ;
    public static final String Niveau2Mini          = "" ;
    public static final String Niveau1SsTitreDecore = "// " ;
    public static final String Niveau1Decore        = "//   " ;
    public static final String Niveau2Decore        = "//     //   " ;
    public static final String Niveau1Titre         = "// " ;
    public static final String Niveau2Titre         = "//     // " ;
    public static final String Titre1               = "//======================================================================" ;
    public static final String Titre2               = "  //===============================================================" ;

    public PrintWriterPriviRex( OutputStream out, boolean affichageMinimum )
      {
        super( out ) ;
        AffichageMinimum = affichageMinimum ;
      }

    public PrintWriterPriviRex( Writer writer, boolean affichageMinimum )
      {
        super( writer ) ;
        AffichageMinimum = affichageMinimum ;
      }

    /**
     * Writes s unchanged, with no prefix after its newlines, unless minimum mode is on and
     * affichageForce is false.
     */
    public void writeClassic( String s, boolean affichageForce )
      {
        if ( affichageForce || AffichageMinimum == false )
          {
            writeClassic( s ) ;
          }
      }

    public void writeClassic( String s )
      {
        super.write( s ) ;
        super.flush() ;
      }

    public void write( String s, boolean affichageForce )
      {
        if ( affichageForce || AffichageMinimum == false )
          {
            write( s ) ;
          }
      }

    /**
     * Only the text after each newline gets the prefix, not the start of s. In decorated mode
     * "a\nb" becomes "a\n//   b", and the first line follows whatever was written before, such as
     * the trailing prefix that writeOpenTitle leaves.
     */
    public void write( String s )
      {
        if ( AffichageMinimum )
          {
            super.write( MethodesNonFonctionnelles.replaceAll( s, "\n", "\n" + Niveau1Mini ) ) ;
          }
        else
          {
            super.write( MethodesNonFonctionnelles.replaceAll( s, "\n", "\n" + Niveau1Decore ) ) ;
          }
        super.flush() ;
      }

    public void writeSsTitre( String s )
      {
        if ( AffichageMinimum == false )
          {
            super.write( MethodesNonFonctionnelles.replaceAll( s, "\n", "\n" + Niveau1SsTitreDecore ) ) ;
            super.flush() ;
          }
      }

    /**
     * Underlines the title with as many '-' as there are characters before the first newline,
     * written straight after the last line. For example, "Titre\nSuite" gives 5 dashes after "//
     * Suite". With no newline, indexOf returns -1 and no dashes are written.
     */
    public void writeOpenTitle( String s )
      {
        if ( AffichageMinimum == false )
          {
            int i ;
            int l = s.indexOf( "\n" ) ;

            super.write( "\n\n" + Titre1 + "\n" ) ;
            super.write( Niveau1Titre + MethodesNonFonctionnelles.replaceAll( s, "\n", "\n" + Niveau1Titre ) ) ;
            for ( i = 0 ; i < l ; i++ )
              {
                super.write( "-" ) ;
              }

            super.write( "\n" + Niveau1Decore ) ;
          }
        super.flush() ;
      }

    public void writeCloseTitle()
      {
        if ( AffichageMinimum == false )
          {
            super.write( "\n" + Titre1 + "\n" ) ;
            super.flush() ;
          }
      }

    public void write2( String s, boolean affichageForce )
      {
        if ( affichageForce || AffichageMinimum == false )
          {
            write2( s ) ;
          }
      }

    public void write2( String s )
      {
        if ( AffichageMinimum )
          {
            super.write( MethodesNonFonctionnelles.replaceAll( s, "\n", "\n" + Niveau2Mini ) ) ;
          }
        else
          {
            super.write( MethodesNonFonctionnelles.replaceAll( s, "\n", "\n" + Niveau2Decore ) ) ;
          }
        super.flush() ;
      }

    /**
     * Here the dash count is the full length of s, newlines included, so "Etape" gets 5 dashes.
     */
    public void writeOpenTitle2( String s )
      {
        if ( AffichageMinimum == false )
          {
            int i ;
            int l = s.length() ;

            super.write( Titre2 + "\n" ) ;
            super.write( Niveau2Titre + MethodesNonFonctionnelles.replaceAll( s, "\n", "\n" + Niveau2Titre ) ) ;
            for ( i = 0 ; i < l ; i++ )
              {
                super.write( "-" ) ;
              }

            super.write( "\n" + Niveau2Decore ) ;
          }
        super.flush() ;
      }

    /**
     * Ends a level-2 block and leaves the next text after a level-1 prefix.
     */
    public void writeCloseTitle2()
      {
        if ( AffichageMinimum == false )
          {
            super.write( "\n" + Niveau1Decore + Titre2 + "\n" + Niveau1Decore + "\n" + Niveau1Decore ) ;

            super.flush() ;
          }
      }
    
    /**
     * Printed in both modes; each line of s is indented with "  #  " inside the box.
     */
    public void writeErreur( String s )
      {
        super.write(  "\n\n"
                      + "  ############\n"
                      + "  # Erreur ! #\n"
                      + "  ############\n"
                      + "  #\n"
                      + "  #  "
                      + MethodesNonFonctionnelles.replaceAll( s, "\n", "\n  #  " )
                      + "\n"
                      + "  ############\n" ) ;
        super.flush() ;
      }

    /**
     * Depends only on the static Debugage flag, not on AffichageMinimum.
     */
    public void writeDebug( String s )
      {
        if ( MethodesNonFonctionnelles.Debugage )
        {
          super.write(  "\n"
                        + "  ############\n"
                        + "  # Debug\n"
                        + "  #  "
                        + MethodesNonFonctionnelles.replaceAll( s, "\n", "\n  #  " )
                        + "\n"
                        + "  ############\n" ) ;
          super.flush() ;
        }
      }
  }
