/*
 * Runs an interactive console clean-up, entirely from the constructor, in two phases. First it
 * sends the script "spl" to the command in AppelAtelierB and keeps the project names that match
 * NomProjetDeBase. The user can then remove them all, decide one by one, skip to the folders or
 * quit. Next it lists the current directory with "ls -F" and keeps the entries that match
 * NomDossierDeBase. It offers the same choices without the skip, deleting with /bin/rm -r. Answers
 * are read one character at a time from System.in, and choosing Q in either menu returns at once,
 * ending the run.
 */
package priviRex;

import java.io.IOException;
import java.util.List;

public class Nettoyer extends MethodesNonFonctionnelles
  {

    public Nettoyer()
        throws IOException, ErreurException
      { char reponse ;
        int projet_courant, dossier_courant ;
        String sortie_commande ;



        // The inherited terminal writer is replaced before any command runs, and NomDossierCalcul
        // is set to the current directory.
        terminal = new PrintWriterPriviRex( System.out, AffichageMinimum ) ;
        NomDossierCalcul = "." ;

        // The script lines are fed to the tool as its input, and its output is then searched for
        // project names.
        sortie_commande = AppelCommandeExterneAvecScript( AppelAtelierB, "spl\n q\n") ;
        List<String> liste_projets = RechercheElement( sortie_commande, NomProjetDeBase, false ) ;

        // With no project found, the menu is skipped and the run goes straight to the folder
        // phase.
        if ( liste_projets.size() == 0 )
          {
            System.out.println( "\nAucun projet à effacer n'a été trouvé." ) ;
          }
        else
          {
            // '<' is not one of the accepted letters, so the menu is shown at least once. Any
            // other answer prints an error, then the project list and menu are shown again.
            reponse = '<' ;
            while ( reponse != 'T'
                    && reponse != 't'
                    && reponse != 'L'
                    && reponse != 'l'
                    && reponse != 'P'
                    && reponse != 'p'
                    && reponse != 'Q'
                    && reponse != 'q' )
              {

                System.out.println( "\nProjets trouvés : \n" ) ;
                for ( projet_courant = 0 ; projet_courant < liste_projets.size() ; projet_courant++ )
                  {
                    System.out.println( liste_projets.get( projet_courant ) ) ;
                  }
                System.out.println( "\n" ) ;

                System.out.println( "Menu :" ) ;
                System.out.println( "------" ) ;
                System.out.println( "   T : Tous les effacer" ) ;
                System.out.println( "   L : Lister chaque projet et demander s'il faut l'effacer" ) ;
                System.out.println( "   P : n'effacer aucun projet et nettoyer les Dossiers" ) ;
                System.out.println( "   Q : Quitter le programme sans toucher aux projets" ) ;
                System.out.println( "" ) ;

                System.out.print( ">>" ) ;

                // Discards input still buffered, such as the newline left by a previous answer, so
                // only the first character typed now is read. The end of the input counts as Q.
                System.in.skip( System.in.available() ) ;
                reponse = (char)System.in.read() ;
                if ( reponse == (char)-1 ) reponse = 'Q' ;

                if ( reponse != 'T'
                    && reponse != 't'
                    && reponse != 'L'
                    && reponse != 'l'
                    && reponse != 'P'
                    && reponse != 'p'
                    && reponse != 'Q'
                    && reponse != 'q' )
                  {
                    System.out.println( "La valeur entrée est incorrecte!\n" ) ;
                  }
              }

            // Returning from the constructor here skips the folder phase as well.
            if ( reponse == 'Q' || reponse == 'q' )
              {
                return ;
              }

            // P matches neither T nor L, so no project is removed and control falls through to the
            // folder phase.
            if ( reponse == 'T' || reponse == 't' )
              {
                for ( projet_courant = 0 ; projet_courant < liste_projets.size() ; projet_courant++ )
                  {
                    // The tool runs once per project with remove_project followed by q. Its output
                    // is not checked, so "Effacé" is printed whatever the tool did.
                    AppelCommandeExterneAvecScript( AppelAtelierB,
                                                    "remove_project "
                                                    + liste_projets.get( projet_courant )
                                                    + "\n q\n") ;
                    System.out.println( "  -> " + liste_projets.get( projet_courant ) + " : Effacé" ) ;
                  }
              }

            if ( reponse == 'L' || reponse == 'l' )
              {
                for ( projet_courant = 0 ; projet_courant < liste_projets.size() ; projet_courant++ )
                  {
                    String sortie ;
                    System.out.print( "\nProjet : " + liste_projets.get( projet_courant ) ) ;
                    // Opens the project and asks for its machine list, so the user sees what the
                    // project contains before deciding.
                    sortie = AppelCommandeExterneAvecScript( AppelAtelierB,
                                                             "open_project "
                                                             + liste_projets.get( projet_courant )
                                                             + "\n"
                                                             + "show_machines_list\n"
                                                             + "q\n") ;

                    // The offset 25 is the length of "Printing machine list ...", so the machine
                    // list starts just after that marker. It is shown only when both markers are
                    // present in the tool's output.
                    if ( sortie.indexOf( "Printing machine list ..." ) >= 0 && sortie.indexOf( "End of machine list" ) >= 0 )
                        System.out.print( sortie.substring( sortie.indexOf( "Printing machine list ..." )+25,
                                                            sortie.indexOf( "End of machine list" ) ) ) ;

                    // Resetting to the sentinel forces the O/N question to be asked again for each
                    // project.
                    reponse = '<' ;
                    while ( reponse != 'o' && reponse != 'O' && reponse != 'n' && reponse != 'N' )
                      {
                        System.out.println( "Voulez vous effacer ce projet ? (O/N)\n" ) ;
                        System.out.print( ">>" ) ;

                        System.in.skip( System.in.available() ) ;
                        reponse = (char)System.in.read() ;
                        // At end of input, every further read also gives -1, so each remaining
                        // project is kept.
                        if ( reponse == (char)-1 ) reponse = 'N' ;

                        if ( reponse != 'o' && reponse != 'O' && reponse != 'n' && reponse != 'N' )
                          {
                            System.out.println( "La valeur entrée est incorrecte!\n" ) ;
                          }
                      }

                    if ( reponse == 'o' || reponse == 'O' )
                      {
                        AppelCommandeExterneAvecScript( AppelAtelierB,
                                                        "remove_project "
                                                        + liste_projets.get( projet_courant )
                                                        + "\n q\n" ) ;
                        System.out.println( "  -> " + liste_projets.get( projet_courant ) + " : Effacé" ) ;
                      }
                    else
                      {
                        System.out.println( "  -> " + liste_projets.get( projet_courant ) + " : Intouché" ) ;
                      }
                  }
              }
          }

        // A fresh writer is built before the folder phase, as at the start.
        terminal = new PrintWriterPriviRex( System.out, AffichageMinimum ) ;
        // ls -F appends a '/' to directory names, which marks folders in the listing.
        sortie_commande = AppelCommandeExterne( "ls -F", true ) ;
        List<String> liste_dossiers = RechercheElement( sortie_commande, NomDossierDeBase, true ) ;

        // If no folder matches, the run ends here.
        if ( liste_dossiers.size() == 0 )
          {
            System.out.println( "\nAucun dossier à effacer n'a été trouvé." ) ;
          }
        else
          {
            reponse = '<' ;
            // This menu has no P: only T, L or Q end the loop.
            while ( reponse != 'T' && reponse != 't'
                    && reponse != 'L' && reponse != 'l'
                    && reponse != 'Q' && reponse != 'q' )
              {
                System.out.println( "\nDossiers trouvés : \n" ) ;
                for ( dossier_courant = 0 ; dossier_courant < liste_dossiers.size() ; dossier_courant++ )
                  {
                    System.out.println( liste_dossiers.get( dossier_courant ) ) ;
                  }
                System.out.println( "\n" ) ;

                System.out.println( "Menu :" ) ;
                System.out.println( "------" ) ;
                System.out.println( "   T : Tous les effacer" ) ;
                System.out.println( "   L : Lister chaque dossier et demander s'il faut l'effacer" ) ;
                System.out.println( "   Q : Quitter le programme sans rien toucher" ) ;
                System.out.println( "" ) ;

                System.out.print( ">>" ) ;

                System.in.skip( System.in.available() ) ;
                reponse = (char)System.in.read() ;
                if ( reponse == (char)-1 ) reponse = 'Q' ;

                if ( reponse != 'T' && reponse != 't'
                     && reponse != 'L' && reponse != 'l'
                     && reponse != 'Q' && reponse != 'q' )
                  {
                    System.out.println( "La valeur entrée est incorrecte!\n" ) ;
                  }
              }

            if ( reponse == 'Q' || reponse == 'q' )
              {
                return ;
              }

            // Each folder is removed recursively by one external command, and the message is
            // printed without checking the outcome.
            if ( reponse == 'T' || reponse == 't' )
              {
                for ( dossier_courant = 0 ; dossier_courant < liste_dossiers.size() ; dossier_courant++ )
                  {
                    AppelCommandeExterne( "/bin/rm -r " + liste_dossiers.get( dossier_courant ), false ) ;
                    System.out.println( "  -> " + liste_dossiers.get( dossier_courant ) + " : Effacé" ) ;
                  }
              }

            if ( reponse == 'L' || reponse == 'l' )
              {
                for ( dossier_courant = 0 ; dossier_courant < liste_dossiers.size() ; dossier_courant++ )
                  {
                    System.out.println( "\nDossier : " + liste_dossiers.get( dossier_courant ) ) ;
                    // ls -a shows the folder's contents, hidden entries included, before the
                    // question is asked.
                    System.out.println( AppelCommandeExterne( "ls -a " +
                                                              liste_dossiers.get( dossier_courant ),
                                                              true ) ) ;

                    reponse = '<' ;
                    while ( reponse != 'o' && reponse != 'O' && reponse != 'n' && reponse != 'N' )
                      {
                        System.out.println( "Voulez vous effacer ce dossier ? (O/N)\n" ) ;
                        System.out.print( ">>" ) ;

                        System.in.skip( System.in.available() ) ;
                        reponse = (char)System.in.read() ;
                        // End of input answers N here too, so every remaining folder is kept.
                        if ( reponse == (char)-1 ) reponse = 'N' ;

                        if ( reponse != 'o' && reponse != 'O' && reponse != 'n' && reponse != 'N' )
                          {
                            System.out.println( "La valeur entrée est incorrecte!\n" ) ;
                          }
                      }

                    if ( reponse == 'o' || reponse == 'O' )
                      {
                        AppelCommandeExterne( "/bin/rm -r " + liste_dossiers.get( dossier_courant ), false ) ;
                        System.out.println( "  -> " + liste_dossiers.get( dossier_courant ) + " : Effacé" ) ;
                      }
                    else
                      {
                        System.out.println( "  -> " + liste_dossiers.get( dossier_courant ) + " : Intouché" ) ;
                      }
                  }
              }
          }
      }

    /**
     * All the work happens in the constructor; the object itself is not used afterwards.
     */
    public static void main( String[] args )
        throws IOException, ErreurException
      {
        new Nettoyer() ;
      }
    
  }
