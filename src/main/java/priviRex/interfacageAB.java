/*
 * Starts and drives one interactive shell session and turns the project, component, proof and
 * status operations into text commands whose replies are read back as strings. LancerAB (or
 * RelancerAB) must run first, because TraiterCommande stops with an error while no process exists.
 * TraiterCommande holds the shared send-and-wait loop: it writes a command, polls until an end
 * marker, a known error text, an idle limit or a five-minute cap, and returns the reply or a
 * numeric code as a string. The wrapper methods build on it and check NiveauMachine, which records
 * whether a project is open. When errors are handled, GenerationMessageErreur writes the trace and
 * terminates the JVM.
 */
package priviRex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Drives one /bin/sh session that starts the command in ConfigurationPriviRex.AppelAtelierB.
 * Commands are written to stdin, stdout and stderr are polled, and everything is logged into
 * TraceAvantErreur, which is flushed to the trace file.
 */
public class interfacageAB {

  /**
   * Static and shared by every instance. It must be assigned before any call to
   * GenerationMessageErreur, or to AfficheDebug while Debugage is true, because both write to it
   * with no null check.
   */
  public static PrintWriter terminal ;
  public static boolean  Debugage =  false ;

  /**
   * Writes only while the static Debugage flag is on. Each line is flushed at once, so debug
   * output appears in order with the terminal error banners.
   */
  void AfficheDebug(String texte){
    if (Debugage) {
      terminal.write("//  DEBUG -   " + texte + "\n");
      terminal.flush();
    }
  }

  /**
   * Stays null until InitFichierTrace opens the file. FlushFichierTrace checks for null, but
   * FermeFichierTrace closes it with no check.
   */
  public PrintWriter FichierTrace = null;
  public String NomFichierTrace = null; 

  /**
   * Requires a prior InitFichierTrace, because close is called on FichierTrace directly. It then
   * sends "exit" to the shell, waits for the process to end, destroys it and clears the field, so
   * a later LancerAB starts a new shell.
   */
  void FermeFichierTrace() {
    FichierTrace.close();

    if (ProcessusParalleleCourant != null) {
      try {
        String requette = new String("exit \n");
        in = ProcessusParalleleCourant.getOutputStream();
        in.write(requette.getBytes());
        in.flush();

        try {
	  // Blocks until the shell has read "exit" and ended. An interruption is ignored and destroy
	  // still runs.
	  ProcessusParalleleCourant.waitFor();
        } catch (InterruptedException e) {}

        ProcessusParalleleCourant.destroy();
        ProcessusParalleleCourant = null;	    
      } catch (IOException e) {}      

    } // Finde si on a un processus paralléle
	
  }

  /**
   * Returns the result of File.delete. It returns false when InitFichierTrace was never called.
   */
  public boolean EffaceFichierTrace(){
    if (NomFichierTrace != null) return (new File(NomFichierTrace)).delete();
    else return false;
  }

  /**
   * The single shell process. It is null before LancerAB and after FermeFichierTrace, and
   * TraiterCommande refuses to send while it is null.
   */
  private Process ProcessusParalleleCourant  = null;

  /**
   * Poll period in milliseconds. Each empty poll also writes "spl" to the shell.
   */
  private static final int TempsAttenteOfficielReponse = 1;
  /**
   * Extra pause in milliseconds, taken when (count+1) is a multiple of the group size. In LancerAB
   * the pause falls on empty counts 39, 79 … 399, which is ten pauses, or 1 s, before the 400-poll
   * limit.
   */
  private static final int TempsAttenteOfficielEntreGroupes = 100;

  /**
   * Number of consecutive empty polls after which LancerAB returns 1 and TraiterCommande gives up
   * with code 1. TraiterCommande raises this to 20000 once its start marker has been seen.
   */
  private static final int NombreRequetteOfficielMaxiAvantAbandon           = 400;
  /**
   * Group size used for the pause rhythm. In TraiterCommande's sentinel mode it is also the idle
   * count that ends the call with "".
   */
  private static final int TailleOfficielleDesGroupeDeRequettes             = 40;

  /**
   * The wrappers pass these four flags by position to TraiterCommande's TraiterErreur and
   * AttenteInfinie parameters. Read the slot a flag fills, not its name.
   */
  public static final boolean NeTraitePasLesErreurs = false;
  public static final boolean TraiteLesErreurs = true;

  public static final boolean VerifieQueLaCommandeEstBienPassee = true;
  public static final boolean NeVerifiePasQueLaCommandeEstBienPassee = false;

  public boolean AtelierBIs4orMore = false;


////////////////////////////////////////////////////////////////////////////////////
///// Cette méthode permet de générer un message d'erreur standardisé /////////////
////////////////////////////////////////////////////////////////////////////////////

  public void GenerationMessageErreur(int IndexErreurAB, String MessageConplementaire){
    // Builds the banner in one string so that the same text goes to the terminal and to the trace.
    String MessageAfficher = new String();
    MessageAfficher += "\n\n\n\n**************************************************\n";
    MessageAfficher += "*                  Erreur !!!!!                  *\n";
    MessageAfficher += "*                  ------------                  *\n";
    MessageAfficher += "**************************************************\n\n\n";
    
    // Only positive codes index the table. Callers pass -1 for their own failures, so only the
    // complementary text is shown. A code at or above the table length would throw.
    if (IndexErreurAB > 0)
    {
      MessageAfficher += "L\'application a terminee avec le code erreur " + new Integer(IndexErreurAB).toString() + " : \n";
      MessageAfficher += "     \"" + MessagesErreurAtelierBPossibles[IndexErreurAB][1] + "\"\n\n";
    }
    
    // MessageConplementaire must be non-null. An empty string leaves out the extra section.
    if (! MessageConplementaire.equals("")) {
      MessageAfficher += "Message Complementaire pouvant aider a l\'identification de l\'erreur : \n";
      MessageAfficher += MessageConplementaire + "\n\n";
    } 

    terminal.write(MessageAfficher);
    terminal.flush();

    // The banner is appended to the pending buffer and flushed before the exit, so the trace file
    // ends with the error text.
    TraceAvantErreur += MessageAfficher;
    FlushFichierTrace();

    if (FichierTrace != null) FichierTrace.close();
    // This always ends the JVM with status 1. Code after a call to it never runs.
    System.exit(1);
  }

///////////////////////////////////////////////////////////////////////////////////////////
///// Tout les messages d'erreurs possibles venants de l'atelier B ou de l'OS /////////////
////////////////////////////////////////////////////////////////////////////////////////////
  
  public static final String[][] MessagesErreurAtelierBPossibles = { {  "A l\'ouest tout va bien :o) Ceci n\'est pas un message d\'erreur.!",
                                                                        "Aucune erreur n\'est survenue."                                  } ,

                                                                    {  "Ceci est une erreur mais pas generee par l\'atelierB :-/",
                                                                       "Le nombre de requettes maximal a ete atteind et aucune reponse n\'arrive."   } ,

                                                                    {  "Ceci est une erreur mais pas generee par l\'atelierB :-/",
                                                                       "La taille maximale de la reponse a ete atteinte et elle n\'est pas"
                                                                       + "encore finie."                                                      } ,

                                                                    {  "Ceci est une erreur mais pas generee par l\'atelierB :-/",
                                                                       "Erreur d\'entrees/sorties."                                       } ,

                                                                    {  "/bin/sh:",        "L\'atelierB n\'est plus le processus courant." } ,

                                                                    {  "No current project",      "Pour executer la commande, il faut etre dans"
                                                                                             + " un projet."                                 } ,

                                                                    {  "Action forbidden",      "Vous n\'avez pas les droits necessaires"
                                                                                             + " pour realiser cette action."                } ,

                                                                    {  "Interpretation aborted",  "L\'atelier a termine de s\'executer a cause"
							                     + " d\'une erreur."                             } , 

                                                                    {  "Cannot Attach project", "Erreur lors de la creation d\'un nouveau projet."    } ,

                                                                    {  "No such project",       "Le nom du projet specifie est introuvable."          } ,
    
                                                                    {  "Unable to open input file",  "Le fichier specifier est introuvable."          } ,

                                                                    {  "Cannot find component",  "Le composant specifie est introuvable."          } ,

                                                                    {  "Syntax error",          "Erreur de syntaxe dans le composant specifie."       } ,

                                                                    {  "Dependency graph error",  "Erreur de dependance dans le composant specifie."} ,

                                                                    {  "Cannot access directory",      "Erreur d\'acces au dossier specifie."     } ,

                                                                    {  "is already used",          "Le nom donne est deja utilise."              } ,

                                                                    {  "Type Check error",       "Erreur de \"type checking\"."                  } ,

                                                                    {  "Cpu Limit Exceeded",       "Processus trop gourmand en pocesseur. Il a été jeté par le système."                  } ,

                                                                    {  "error",                 "Une erreur indeterminee est survenue."           } ,
                                                              };


////////////////////////////////////////////////////////////////////////////////////
///// Cette méthode permet de retrouvé le code d'un message d'erreur ///////////////
////////////////////////////////////////////////////////////////////////////////////

  public int ChercheMessageErreur(String Texte){
  // Scans the table in order and returns the first row whose pattern occurs anywhere in Texte, or
  // 0 when none does. The order decides the code: "Syntax error" yields 12, not 18, because row 12
  // comes before the generic "error" row. Rows 1 to 3 share one pattern, so a search can only
  // return 1. Codes 2 and 3 come only from direct returns. Any text containing "error" at all
  // yields at least 18.
  int i;
  for (i = 0; i < MessagesErreurAtelierBPossibles.length; i++){
    if (Texte.indexOf(MessagesErreurAtelierBPossibles[i][0]) >= 0) return i;
  }
  return 0;
  }


  /**
   * Tests a single row's pattern. IndexMessage is not bounds-checked.
   */
  public boolean ChercheMessageErreur(String Texte, int IndexMessage){
    return (Texte.indexOf(MessagesErreurAtelierBPossibles[IndexMessage][0]) >= 0);
  }



  /**
   * Plain substring test. Create_Project uses it to look for arbitrary words in the trace buffer.
   */
  public boolean ChercheMessageErreur(String Texte, String Motif){
    return (Texte.indexOf(Motif) >= 0);
  }



////////////////////////////////////////////////////////////////////////////////////
///// Cette méthode permet de charger le fichier de trace //////////////////////////
////////////////////////////////////////////////////////////////////////////////////


  public String TraceAvantErreur = "";

  /**
   * The name is stored before the file is opened, so EffaceFichierTrace can use it even if opening
   * fails. An IOException is swallowed and leaves FichierTrace as it was. FileWriter truncates an
   * existing file.
   */
  public void InitFichierTrace(String NomDuFichier){
    try{
      NomFichierTrace = NomDuFichier;
      FichierTrace = new PrintWriter(new FileWriter(NomDuFichier));
    }
    catch(IOException e){} 


    // The marker stays in the buffer and reaches the file only at the next FlushFichierTrace.
    TraceAvantErreur += "**************\nInitFichierTrace(" + NomDuFichier + ")\n**************\n\n";
  }


  /**
   * The buffer is emptied even when no file is open, so pending trace text is discarded in that
   * case.
   */
  public void FlushFichierTrace(){
    if (FichierTrace != null) {
      FichierTrace.write(TraceAvantErreur);
      FichierTrace.flush();
    }

    // Every later "TraceAvantErreur +=" starts from empty, which is what lets TraiterCommande scan
    // only the current command's text for error patterns.
    TraceAvantErreur = new String();
  }

  /**
   * Named from the child's side: in is the shell's stdin and out is its stdout. Err is its stderr.
   */
  private OutputStream in;
  private InputStream out;
  private InputStream Err;
  /**
   * True between Open_Project and Close_Project. LancerAB resets it to false. The project-list and
   * create/remove-project wrappers require false, and the component, machine and status wrappers
   * require true.
   */
  private boolean NiveauMachine = false;

////////////////////////////////////////////////////////////////////////////////////
///// Cette méthode permet de lancer l'atelier B et/ou de le relancer //////////////
////////////////////////////////////////////////////////////////////////////////////

  public int LancerAB(){
    // On réalise le lancement proprement dit
    String message;
    String requette;
    
    // Only appended to the buffer. It is written out at the next flush, which happens at the start
    // of the next TraiterCommande.
    TraceAvantErreur += "**************\nLancerAB()\n**************\n\n";

    try {
      // A running shell is told to exit and is reaped first, so only one child process exists at a
      // time.
      if (ProcessusParalleleCourant != null) {
	String requette2 = new String("exit \n");
	in = ProcessusParalleleCourant.getOutputStream();
	in.write(requette2.getBytes());
	in.flush();

	try {
	  ProcessusParalleleCourant.waitFor();
	} catch (InterruptedException e) {}

	ProcessusParalleleCourant.destroy();
	ProcessusParalleleCourant = null;	    
      } // Finde si on a un processus parallèle


      // The configured launch text plus a newline is typed into /bin/sh as a command line, not
      // passed to exec.
      String CommandeALancer = new String("");
      CommandeALancer = ConfigurationPriviRex.AppelAtelierB;
      CommandeALancer    += " \n";

      // On crée un lien avec le shell
      ProcessusParalleleCourant = Runtime.getRuntime().exec("/bin/sh");
      in  = ProcessusParalleleCourant.getOutputStream();
      // These three streams are replaced on each launch, so every method reads the current shell's
      // pipes.
      out = ProcessusParalleleCourant.getInputStream();
      Err = ProcessusParalleleCourant.getErrorStream();
	
      // On declare un entier qui servira à compter le nombre de pas de temps sans rien écrire
      int CompteurDeCyclesSansRienEcrire = 0;
      
      // On initialise le string qui contiendras le message qu'aura envoyé
      // l'atelier B
      message   = new String();

      // On réporte dans un message dédié à cela la possibilité d'une erreur
	
      int IndiceErreur = 0;
	

      // On lance l'Atelier B
      in.write(CommandeALancer.getBytes());
      // Flushing matters, because the shell sees nothing until the buffered bytes are pushed
      // through the pipe.
      in.flush();
      // Written on every empty poll below.
      String Requete = new String("spl\n");

      // On boucle en attendant que l'atelierB ait fini de lancer ou qu'une
      // erreur soit detectée

      while ((message.indexOf("Beginning interpretation ...") ==  -1) 
	     && ((IndiceErreur = ChercheMessageErreur(message))    ==   0)) {
	    
	// The loop ends when the start banner arrives or when ChercheMessageErreur finds a table
	// pattern. IndiceErreur is assigned inside the condition, so the matching code survives the
	// loop.
	try{ 
	
	  // On attend
	  Thread.sleep(interfacageAB.TempsAttenteOfficielReponse);

	  int x;
	  // available() keeps the read from blocking. Only what has already arrived is read, and it is
	  // appended to message.
	  if ((x = out.available()) > 0) { // Si il y a quelquechose à lire
	    byte bytes[] = new byte[x];
	    out.read(bytes, 0, x);
	    message += new String(bytes);
	    // Any output resets the idle count, so the 400-poll limit counts consecutive silent polls
	    // only.
	    CompteurDeCyclesSansRienEcrire = 0;  // On réinitialise le compteur
	  } else {     // gérer le blocage
	    
	    // On réinjecte un spl
	    in.write(Requete.getBytes());
	    // Each empty poll writes another "spl" line and counts toward the limit.
	    in.flush();
	    // Example: after 400 silent polls in a row, at 1 ms each plus ten 100 ms pauses, the
	    // launch is abandoned.
	    CompteurDeCyclesSansRienEcrire ++;  // On incrémente le compteur

	    // On teste si on est dans les bonnes conditions pour faire une petite pause
	    if ((CompteurDeCyclesSansRienEcrire + 1) % interfacageAB.TailleOfficielleDesGroupeDeRequettes == 0) 
	      Thread.sleep(interfacageAB.TempsAttenteOfficielEntreGroupes);

	    // On réagis si il y a trop de blocages
	    if (CompteurDeCyclesSansRienEcrire == interfacageAB.NombreRequetteOfficielMaxiAvantAbandon) {
	      // The text received so far is kept in the trace. "quit" is sent, and code 1 (maximum
	      // requests reached) is returned.
	      TraceAvantErreur += message; 
	      requette = new String("quit\n");
	      in.write(requette.getBytes());
	      in.flush();
	      return 1;
	    }
	  }
	  
	} catch(InterruptedException e) {}
	
      } // de while

      // Returns the table index of the first error pattern seen during start-up, for example 4 if
      // "/bin/sh:" appears.
      if (IndiceErreur != 0) return IndiceErreur;

    } catch (IOException e) {return 3;}

    // A new launch is never inside a project, so project-level wrappers are refused until
    // Open_Project runs.
    NiveauMachine = false;
    return 0;
  }


  /**
   * Moves any pending stdout into the trace, sends quit through Quitter_AB, moves any further
   * stdout into the trace, then calls LancerAB. LancerAB also exits the old shell before starting
   * a new one. The result is LancerAB's code.
   */
  public int RelancerAB() {
    TraceAvantErreur += "**************\nRelancerAB()\n**************\n";

    // On vide d'abord les tampons d'entrées et de sorties
    try {
      int i ;
      if ((i = out.available()) > 0) {
	byte bytes[] = new byte[i];
	out.read(bytes, 0, i);
	String str = new String(bytes);
	TraceAvantErreur += str;
      }
      FlushFichierTrace();

      Quitter_AB();

      if ((i = out.available()) > 0) {
	byte bytes[] = new byte[i];
	out.read(bytes, 0, i);
	String str = new String(bytes);
	// Plain assignment rather than append. The preceding flush has just emptied the buffer, so the
	// effect is the same.
	TraceAvantErreur = str;
      }
      FlushFichierTrace();

    }
    catch (IOException e) {}

    // On réalise le lancement proprement dit
    return LancerAB();
  }


//////////////////////////////////////////////////////////////////////////////////
///// Cette Méthode envoie une commande à l'atelier B et attend sa réponse ///////
//////////////////////////////////////////////////////////////////////////////////
  
  public String TraiterCommande(String Commande, String MessageAttendu1,String MessageAttendu2, boolean  TraiterErreur, boolean  AttenteInfinie){
    // Uses MessageAttendu2 as its own alternate end marker and turns AttenteSimple off, so only
    // one end marker and the idle limits apply.
    return TraiterCommande(Commande, MessageAttendu1, MessageAttendu2, MessageAttendu2, false, TraiterErreur, AttenteInfinie);
  }

  public String TraiterCommande(String Commande, String MessageAttendu1,String MessageAttendu2, String MessageAttenduAlternatif, boolean  AttenteSimple, boolean  TraiterErreur, boolean  AttenteInfinie){
    // Cette méthode execute une commande atelierB en attendant une reponse ou un message d'erreur d'une fopme bien précise
    // Elle retourne le code d'erreur atelierB sous forme de chaîne
    // PS :  si on ne désire pas simplifier le message, on peut mettre la chaîne vide comme trame d"retour, mais il est cependant
    // conseillé de réutiliser l'évaluation du résultat qu'on réalise souvent.... ;)

    if (ProcessusParalleleCourant == null) GenerationMessageErreur(-1, "Processus Courant Null\n");

    // Flow: drain leftover output, send the command, poll until an end marker, an error or a limit
    // is reached, then check for errors and return the text up to the end marker.
    try {
    	String MessageRecu = new String();
    	String MessageErreurObtenu = new String();
      int CompteurDeCyclesSansRienEcrire = 0;

	    int x;
	    boolean ViderErreur = false;
	    // Sleeps 20 ms per pass and repeats until both stderr and stdout are empty in the same
	    // pass. Output left over from an earlier command is then logged as forgotten instead of
	    // being mistaken for this command's reply.
	    while (! ViderErreur) {
	      try{ 
		Thread.sleep(20);
	      }
	      catch(InterruptedException e){}
	    
	      ViderErreur = true;

	      if ((x = Err.available()) > 0) { // Si il y a quelquechose à lire dans les erreur
		      AfficheDebug("Vidangeage du tampon d\'erreurs");
		      byte bytes[] = new byte[x];
		      Err.read(bytes, 0, x);
		      String Message = new String(bytes);
		      TraceAvantErreur += ("\n\n-------\n\nFlux d\'erreur oublié : \n" + Message + "\n\n-------\n\n");
		      ViderErreur = false;
		    }
	    
	      if ((x = out.available()) > 0) { // Si il y a quelquechose à lire
		      AfficheDebug("Vidangeage du tampon de sortie");
		      byte bytes[] = new byte[x];
		      out.read(bytes, 0, x);
		      String Message = new String(bytes);
		      TraceAvantErreur += ("\n\n-------\n\nFlux de sortie oublié : \n" + Message + "\n\nFin de Flux de sortie oublié\n-------\n\n");
		      ViderErreur = false;
		    }
	    }

    
	    // On réinitialise TraceAvantErreur, qui sera envoyé dans le fichier de Trace si nécessaire
	    FlushFichierTrace();

      // On transforme la commande en string finalisé pour passage au shell
      String String_CommandeFinalisee = new String(Commande + "\n");
	
	    // On imprime la requette
      in.write(String_CommandeFinalisee.getBytes());
      // The flush sends the command line to the shell at once.
      in.flush();
	
	    // On définit les constantes
	    int TempsAttenteReponse = interfacageAB.TempsAttenteOfficielReponse;
	    // Local copies, because finding the start marker relaxes these limits for the rest of the
	    // call.
	    int TempsAttenteEntreGroupes = interfacageAB.TempsAttenteOfficielEntreGroupes;
	    int NombreRequettesMaxiAvantAbandon = interfacageAB.NombreRequetteOfficielMaxiAvantAbandon;
	    int TailleDesGroupesDeRequettes = interfacageAB.TailleOfficielleDesGroupeDeRequettes;
	    String Requete = new String("spl\n");


	    // When AttenteInfinie is false, empty end markers are kept. indexOf("") is 0, so the loop
	    // never runs and the method returns "" immediately after writing the command, without
	    // reading any reply.
	    if (AttenteInfinie == true) {
	      // On attend tout doucement
	      try{ 
		Thread.sleep(300);
	      }
	      catch(InterruptedException e){}

	      // On fait attention que les messages de fin ne soient jamais ""  || On remplace le "" par une chaîne introuvable dans la trace
	      if (MessageAttendu2.equals("")) MessageAttendu2 = MessageIntrouvableDansLaTrace;
	      // When AttenteInfinie is true, empty markers become the sentinel string, which never
	      // matches. The call then waits and ends with "" after 40 silent polls in a row.
	      if (MessageAttenduAlternatif.equals("")) MessageAttenduAlternatif = MessageIntrouvableDansLaTrace;
	    }
	  // Ici commence la grande boucle

	  // On mémorise l'heure de début
	  Date tempsMaintenant   = new Date();
	  long TempsCommenceA      = tempsMaintenant.getTime();
	  // A hard cap of 300000 ms measured from here. It is checked once per loop pass and handled
	  // after the loop.
	  long DelaiMaximalAutorise = 300 * 1000;     // en millisecondes

	  // On declare un string composé de tout les messages attendus
	  String MessagesAttendus = new String(MessageAttendu2 + MessageAttenduAlternatif + MessageAttendu1);

	  // Set from the loop condition, so it records which error pattern in stdout stopped the loop.
	  int IndiceErreur = 0;

	  // The loop stops when stdout holds either end marker or any table pattern, or when 300 s
	  // have passed.
	  while (MessageRecu.indexOf(MessageAttendu2) ==  -1    &&   MessageRecu.indexOf(MessageAttenduAlternatif) ==  -1  
		 && ((IndiceErreur = ChercheMessageErreur(MessageRecu))    ==   0) && (tempsMaintenant.getTime() - TempsCommenceA) < DelaiMaximalAutorise) {
	    try{ 
	
	      // On attend
	      Thread.sleep(TempsAttenteReponse);
	      // The clock is read only here, so a pass that blocks or sleeps longer is noticed on the
	      // next check.
	      tempsMaintenant = new Date();

	      // Si il y a quelquechose à lire sur le flu d'erreur
	      if ((x = Err.available()) > 0) { 
		      // Any stderr output ends the call. Both branches below take the same action: exit
		      // with the matching code, or return it as a string. If the stderr text matches no
		      // pattern, the code is 0.
		      byte bytes[] = new byte[x];
		      Err.read(bytes, 0, x);
		      MessageErreurObtenu += new String(bytes);
		      int CodeDerreur = 0;
		      CodeDerreur = ChercheMessageErreur(MessageErreurObtenu);
		      TraceAvantErreur += ("\n\n-------\n\n" + MessageRecu + "\n\n-------\n\n" + MessageErreurObtenu);

		      if (MessageErreurObtenu.indexOf("/bin/sh:") >= 0) {
		        if (TraiterErreur)  GenerationMessageErreur(CodeDerreur, "");
		        else return new Integer(CodeDerreur).toString();
		        }
		      else   
		      {
		        if (TraiterErreur) GenerationMessageErreur(CodeDerreur, "");
		        else return new Integer(CodeDerreur).toString();
		      }
		    }

		    // Reads whatever has arrived on stdout and appends it to MessageRecu.
		    if ((x = out.available()) > 0) { // Si il y a quelquechose à lire // Bon ok, au tour de celui là !
		      byte bytes[] = new byte[x];
		      out.read(bytes, 0, x);
		      MessageRecu += new String(bytes);

		      int I_1 = 0;

		      // The test is > 0, so a marker at the very start is ignored. After the cut below
		      // MessageRecu begins with the marker, which keeps this branch from firing again on
		      // the same marker.
		      if ((! MessageAttendu1.equals("")) && ((I_1 = MessageRecu.indexOf(MessageAttendu1)) > 0)) {

	  		// On rajoute donc la première partie
			TraceAvantErreur += (MessageRecu.substring(0 ,I_1 + MessageAttendu1.length()));
			TraceAvantErreur += ("\n\n       #-#-#-#-#-#-#\n       Ici on a trouvé le patern de début : " + MessageAttendu1 + "\n       #-#-#-#-#-#-#\n\n");
			
			// On ne garde que la suite du message à partir du motif de début
			MessageRecu       = MessageRecu.substring(I_1);
			// MessageRecu still starts with the marker, so the returned reply includes the start
			// marker.
			TraceAvantErreur += MessageRecu;

			// On réinitialise les temps pour être plus rapide
			CompteurDeCyclesSansRienEcrire = 0;
			// Once the start marker is seen, polling uses 2 ms, 400 ms group pauses and up to
			// 20000 silent polls, which allows a long reply to finish.
			TempsAttenteReponse = 2;
			TempsAttenteEntreGroupes = 400;
			NombreRequettesMaxiAvantAbandon = 20000;
			TailleDesGroupesDeRequettes = 40;

		      } else if (! MessagesAttendus.equals("")        &&   MessageRecu.indexOf(MessageAttendu1) == -1     && 
			 			  MessageRecu.indexOf(MessageAttendu2) == -1    &&   MessageRecu.indexOf(MessageAttenduAlternatif) == -1    &&   MessageRecu.length() > MessagesAttendus.length()
			 			  &&   ChercheMessageErreur(MessageRecu) == 0) {
		      
			// When no marker has appeared, all but the last MessagesAttendus.length() characters
			// are moved to the trace and flushed. The kept tail still catches a marker split
			// across reads. Example for prove: the markers total 62 characters, so a 500-character
			// buffer sends 438 characters to the trace.
			TraceAvantErreur += (MessageRecu.substring(0 ,MessageRecu.length() - MessagesAttendus.length()));
	
			MessageRecu = MessageRecu.substring(MessageRecu.length() - MessagesAttendus.length());
	
			FlushFichierTrace();
		      }

		    } else {     // gérer le blocage
		      // On réinjecte un spl
		      in.write(Requete.getBytes());
		      // A silent poll writes another "spl" and counts toward the limits.
		      in.flush();
			
			    CompteurDeCyclesSansRienEcrire ++;

		      // In sentinel mode, TailleDesGroupesDeRequettes consecutive empty polls (40) count as the end of the
		      // reply and the call returns "". Callers such as Create_Project read "" as success.
		      if (CompteurDeCyclesSansRienEcrire == TailleDesGroupesDeRequettes) {
					if ((MessageAttendu2.equals(MessageIntrouvableDansLaTrace)) && (MessageAttenduAlternatif.equals(MessageIntrouvableDansLaTrace))) {
						// timeout
						return "";
					}
		      }

		      // On teste si on est dans les bonnes conditions pour faire une petite pause
		      if ((CompteurDeCyclesSansRienEcrire + 1) % TailleDesGroupesDeRequettes == 0) 
		        Thread.sleep(TempsAttenteEntreGroupes);

		      // In simple waiting mode each silent poll sleeps an extra 500 ms and the count limit
		      // below is skipped, so only markers, errors or the 300 s cap end the loop.
		      if (AttenteSimple == true) Thread.sleep(500);
			
		      // On réagis si il y a trop de blocages
		      if (! AttenteSimple  &&  (CompteurDeCyclesSansRienEcrire == NombreRequettesMaxiAvantAbandon)) {
					// The count limit was reached: 400 silent polls, or 20000 after the start
					// marker. With TraiterErreur the shell is sent "quit" and the program exits
					// with code 1. Otherwise "1" is returned.
					TraceAvantErreur += ("\n\n-------------\n\n" + MessageRecu);
					if (TraiterErreur) {
						Requete = new String("quit\n");
				    in.write(Requete.getBytes());
				    in.flush();

			    	GenerationMessageErreur(1, "Je suis là et AttenteInfinie = " + (AttenteSimple ?"true":"false") + "\n de plus, la commande était : " + Commande);

					}
					else return "1";
	      }
			
	    }
		
	    } catch(InterruptedException e) {}
	}

	  //  Ici s'en fini la grande boucle
	
      // On spécifie au programme qu'il ne peut recevoir son résultat simplement dans un  message
      if (IndiceErreur != 0) {
        // An error pattern was found in stdout. The reply and any stderr text are logged before
        // the exit or the code return.
        TraceAvantErreur += ("\n\n-------------\n\n" + MessageRecu + "\n\n-------------\n\n" + MessageErreurObtenu);
        if (TraiterErreur) GenerationMessageErreur(IndiceErreur, "");
        else return new Integer(IndiceErreur).toString();
	    }
	  else 
	  {

        int CodeDerreur = 0;
        // Even when an end marker was found, the text moved into the buffer during this call is
        // scanned. An error pattern in the part already trimmed from MessageRecu is still
        // reported.
        if ((CodeDerreur = ChercheMessageErreur(TraceAvantErreur)) != 0) {
	      TraceAvantErreur += ("\n\n-------------\n\n" + TraceAvantErreur + "\n\n-------------\n\n" + MessageErreurObtenu);
	      if (TraiterErreur) GenerationMessageErreur(CodeDerreur, "");
		  else return new Integer(CodeDerreur).toString();
	    }
	  }

	  // Reached only when no error was found. A timeout always exits with -1, even when
	  // TraiterErreur is false.
	  if ((tempsMaintenant.getTime() - TempsCommenceA) >= DelaiMaximalAutorise) GenerationMessageErreur(-1, "Durée maximale d\'exécution d\'une commande atteinte : " 
																						  + (tempsMaintenant.getTime() - TempsCommenceA) + "ms (Maxi : " + DelaiMaximalAutorise + "ms)");

      int I_1 = 0;
	int I_2 = 0;
      // The reply runs from the kept start (the start marker or the trimmed tail) up to and
      // including the end marker. Text already moved to the trace is not part of it.
      if (0 <= (I_1 = MessageRecu.indexOf(MessageAttendu2))) {
	TraceAvantErreur += (MessageRecu.substring(0 ,I_1));
	TraceAvantErreur += ("\n\n       #-#-#-#-#-#-#\n       Ici on a trouvé le patern de Fin : " + MessageAttendu2 + "\n       #-#-#-#-#-#-#\n\n");
	TraceAvantErreur += (MessageRecu.substring(I_1));

      return new String(MessageRecu.substring(0 , I_1 + MessageAttendu2.length()));
      } else {
	// The alternate marker ended the loop, so the reply ends with it instead.
	I_2 = MessageRecu.indexOf(MessageAttenduAlternatif);
	TraceAvantErreur += (MessageRecu.substring(0 ,I_2 ));
	TraceAvantErreur += ("\n\n       #-#-#-#-#-#-#\n       Ici on a trouvé le patern de Fin : " + MessageAttendu2 + "\n       #-#-#-#-#-#-#\n\n");
	TraceAvantErreur += (MessageRecu.substring(I_2));

        return new String(MessageRecu.substring(0 ,I_2 + MessageAttenduAlternatif.length()));
	}
    } catch (IOException e) {if (! TraiterErreur) return "3";GenerationMessageErreur(3, "");}
    return null; // ne retourne jamais
  }



//////////////////////////////////////////////////////////////////////////////////!
///// On commence a implementer les méthodes dediées à AtelierB ///////////////////
//////////////////////////////////////////////////////////////////////////////////!

  static final String MessageIntrouvableDansLaTrace = new String("CeMesSage, S\'il est DanSlA Trace, N\'a Rien a Y foutre :o) ^_^ ");


  /**
   * The 5-argument call puts false in TraiterErreur and true in AttenteInfinie. Errors therefore
   * come back as a code and are ignored, and the reply is read until " lines)" appears.
   */
  public void Quitter_AB() {
    TraceAvantErreur += "\n\n**************\nQuitter_AB()\n**************\n\n";
    TraiterCommande("quit",      "End of interpretation", " lines)", false, TraiteLesErreurs);
  }

  /**
   * Allowed only outside a project, otherwise the shell is quit and the program exits.
   * TraiterErreur is false here, so an error code string is returned like a list.
   */
  public String Get_Projects_List() {
    TraceAvantErreur += "\n\n**************\nGet_Projects_List()\n**************\n\n";
    if (! NiveauMachine) {
      String ListeDesProjets = TraiterCommande("show_projects_list",      "Printing Project list ...",
							  "End of Project list", true, NeTraitePasLesErreurs);

      if (ListeDesProjets != null) return ListeDesProjets;
      else {
	      Quitter_AB();
	      GenerationMessageErreur(-1, "Erreur lors du listage des projets.");     }
    } else {

      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors du listage des projets : \n"
							 + " Commande interdite depuis l\'interieur d\'un projet ! \n\n");
    }
    return null;
  }



  /**
   * Drops the first two lines and everything after the last newline, which removes the end-marker
   * line. Each remaining line gives its last space-separated word, so "  3  demo" gives "demo".
   * The loop also stops when no space is left.
   */
  public String[] Get_Projects_List_In_Array() {
    List maListe = new ArrayList();

    String Liste = new String(Get_Projects_List());
    TraceAvantErreur += "\n\n**************\nGet_Projects_List_In_Array()\n**************\n\n";

	Liste =  Liste.substring(Liste.indexOf("\n") + 1);
	Liste =  Liste.substring(Liste.indexOf("\n") + 1);
	Liste =  Liste.substring(0, Liste.lastIndexOf("\n") + 1);

    while (Liste.length() > 0 && Liste.indexOf("\n") >= 0 && Liste.lastIndexOf(" ") >= 0) {
	       String Projet =  Liste.substring(0, Liste.indexOf("\n"));
      	   String Nom    =  "";
      
	       if (Projet.lastIndexOf(" ") < 0)       Nom = "";
	       else Nom =  Projet.substring(Projet.lastIndexOf(" ") + 1);

	       Liste = Liste.substring(Liste.indexOf("\n") + 1);
      
		maListe.add(Nom);
	}
	
    // With an empty list, toArray(new String[1]) returns a one-element array holding null, not an
    // empty array.
    return (String[]) maListe.toArray(new String[1]);
  }




  /**
   * TraiterErreur is false and AttenteInfinie is true, so the empty markers become the sentinel.
   * The call returns "" after 40 silent polls, which counts as success, or returns a code string
   * on error.
   */
  public boolean Create_Project(String NomProjet, String CheminProjet, String Parametres) {
    TraceAvantErreur += "\n\n**************\nCreate_Project(" + NomProjet + "," + CheminProjet + "," + Parametres + ")\n**************\n\n";
    if (! NiveauMachine) {
      String Resultat = TraiterCommande("create_project " + NomProjet + " " + CheminProjet + " " + Parametres    ,
			                 "", "", NeVerifiePasQueLaCommandeEstBienPassee, TraiteLesErreurs);

			if (Resultat != null && Resultat.equals("")) {
        TraceAvantErreur += "\n\n**************\nON EST SORTI SANS ERREUR DE Create_Project(" + NomProjet + "," + CheminProjet + "," + Parametres + ")\n**************\n\n";
        return true;}
			else if (Resultat != null)
			           {
			           			// A name clash ("is already used" without "Directory") restarts
			           			// the shell and returns false, so Create_Project_Securise can try
			           			// another name. Any other code exits through
			           			// GenerationMessageErreur.
			           			if (ChercheMessageErreur(TraceAvantErreur, "is already used") && ! ChercheMessageErreur(TraceAvantErreur, "Directory")) {RelancerAB(); return false;}
			           			else    {
			           							 TraceAvantErreur += "\n\n**************\nON NOTE UNE ERREUR A PARTIR D\'ICI !!!\n**************\n\n";
			           							 TraceAvantErreur += "Presence de 'is already used' : " + ((ChercheMessageErreur(TraceAvantErreur, "is already used"))?"true":"false") + "\n\n";
			           							 TraceAvantErreur += "Presence de 'Directory' : " + ((ChercheMessageErreur(TraceAvantErreur, "Directory"))?"true":"false") + "\n\n";
						           		// The code string is parsed back to the table index for
						           		// the banner.
						           		GenerationMessageErreur(new Integer(Resultat).intValue(),
						                            "Erreur lors de la creation d\'un projet.");}
						          }
			else
			           {
			           	Quitter_AB();
						GenerationMessageErreur(-1, "Erreur lors de la creation d\'un projet.");
			           }
    } else {

      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors de la creation d\'un projet : \n"
							 + " Commande interdite depuis l\'interieur d\'un projet ! \n\n");
    }

    return false;
  }



  /**
   * Tries NomProjet first, then NomProjet0, NomProjet1 and so on until Create_Project succeeds,
   * and returns the name that worked. Example: if "p" and "p0" are taken, the result is "p1". The
   * loop has no upper bound, and each clash restarts the shell.
   */
  public String Create_Project_Securise(String NomProjet, String CheminProjet, String Parametres) {
    //Ici on créé un projet et on s'assure qu'il n'y a pas d'erreur puis on retourne le nom du projet crée

    // On prépare le terrain
    TraceAvantErreur += "\n\n**************\nCreate_Project_Securise(" + NomProjet + "," + CheminProjet + "," + Parametres + ")\n**************\n\n";

    int Nombre = 0;
    String NouveauNomProjet = NomProjet;

    // On teste si le premier nom recommandé est pris
    if (Create_Project(NouveauNomProjet, CheminProjet, Parametres)) {
      TraceAvantErreur += "\n\n**************\nON EST SORTI DE Create_Project_Securise(" + NomProjet + "," + CheminProjet + "," + Parametres + ")\n**************\n\n";
      return NouveauNomProjet;
    }
    else
    {
      Nombre = 0;
      // Boucler
      while (! Create_Project(NomProjet + new Integer(Nombre).toString(), CheminProjet, Parametres)) {
	       Nombre ++;
         }
    }

    TraceAvantErreur += "\n\n**************\nON EST SORTI DE Create_Project_Securise(" + NomProjet + new Integer(Nombre).toString() + "," + CheminProjet + "," + Parametres + ")\n**************\n\n";
    return new String(NomProjet + new Integer(Nombre).toString());
  }


  /**
   * Uses TraiterErreur true and AttenteInfinie true, so errors exit and success comes back as ""
   * after the idle sentinel wait. A null result also counts as success.
   */
  public boolean Remove_Project(String NomProjet) {
    TraceAvantErreur += "\n\n**************\nRemove_Project(" + NomProjet + ")\n**************\n\n";
    if (! NiveauMachine) {
      String Resultat = TraiterCommande("remove_project " + NomProjet    ,
			                 "", "",true, TraiteLesErreurs);

      if (Resultat == null || Resultat != null && ((Resultat).equals(""))) return true;
      else     return false;
    } else {

      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors de l\'effacement d\'un projet : \n"
							 + " Commande interdite depuis l\'interieur d\'un projet ! \n\n");
    }
    return false;
  }



// On ouvre un nouveau projet
  public boolean Open_Project(String NomProjet, boolean  AttenteInfinie) {
    TraceAvantErreur += "\n\n**************\nOpen_Project(" + NomProjet + "," + (AttenteInfinie?"true":"false") + ")\n**************\n\n";
    if (! NiveauMachine) {
    // With TraiteLesErreurs as fifth argument, the reply is read whatever AttenteInfinie is.
    String ResultatDeLOuverture = TraiterCommande(
		"open_project " + NomProjet,
		"",
		"",
		true, TraiteLesErreurs);
      
    // Set without looking at the reply. From here on, component, machine and status wrappers are
    // allowed.
    NiveauMachine = true;
    return ((ResultatDeLOuverture == null)   ||    ((ResultatDeLOuverture != null) && (ResultatDeLOuverture.equals(""))));
    }
    return false;
  
  }
  
// On ferme le projet Actuel
  public boolean Close_Project(boolean  AttenteInfinie) {
	TraceAvantErreur += "\n\n**************\nClose_Project(" + (AttenteInfinie?"true":"false") + ")\n**************\n\n";

    if (NiveauMachine) {
    String ResultatDeLaFermeture = TraiterCommande(
		"close_project",
		"",
		"",
		true, AttenteInfinie);

    // Cleared on every attempt made inside a project, so project-level wrappers are refused
    // afterward.
    NiveauMachine = false;
    return ((ResultatDeLaFermeture == null)   ||    ((ResultatDeLaFermeture != null) && (ResultatDeLaFermeture.equals(""))));
    } // Fin de si on est en niveau machine 
	return false;
  }



  /**
   * TraiterErreur is false. With AttenteInfinie false the call returns "" immediately. With true
   * it waits for 40 silent polls. An error code string is parsed and ends the program.
   */
  public boolean Add_component(String cheminComposant,  boolean  AttenteInfinie) {
	TraceAvantErreur += "\n\n**************\nAdd_component(" + cheminComposant + "," + (AttenteInfinie?"true":"false") + ")\n**************\n\n";
    if (NiveauMachine) {
    String ResultatDeLAdd = TraiterCommande(
		"add_file " + cheminComposant,
		"", "",NeVerifiePasQueLaCommandeEstBienPassee, AttenteInfinie);
    
    if (ResultatDeLAdd != null && ResultatDeLAdd.equals("")) return true;      
    else     if (ResultatDeLAdd != null)
	       GenerationMessageErreur(new Integer(ResultatDeLAdd).intValue(),
		       	                          "Erreur lors de l\'ajout du composant : " +  cheminComposant + "\n\n");
	     else
	     {
 		Quitter_AB();
		GenerationMessageErreur(-1, "Erreur lors de l\'ajout du composant : " +  cheminComposant + "\n\n");
	     }

    } 
    else {
      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors de l\'ajout du composant " +  cheminComposant + ": \n"
							 + " Commande interdite depuis l\'exterieur d\'un projet ! \n\n");
    }

    return false;
  }



  /**
   * Errors exit inside TraiterCommande. A null or empty result counts as success.
   */
  public boolean Remove_component(String cheminComposant,  boolean  AttenteInfinie) {
	TraceAvantErreur += "\n\n**************\nRemove_component(" + cheminComposant + "," + (AttenteInfinie?"true":"false") + ")\n**************\n\n";

    if (NiveauMachine) {
    String ResultatDuRetrait = TraiterCommande(
		"remove_component " + cheminComposant,
		"", "",true, TraiteLesErreurs);

    if (ResultatDuRetrait == null || ResultatDuRetrait != null && ((ResultatDuRetrait).equals(""))) return true;      
    else     return false;

    } 
    else {

      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors de l\'effacement du composant " +  cheminComposant + " : \n"
							 + " Commande interdite depuis l\'exterieur d\'un projet ! \n\n");
    }

    return false;
  }




  /**
   * With AttenteInfinie, the call waits in simple mode from the type-checking start marker to
   * either end marker, limited only by markers, errors or 300 s. Without it, the command is
   * written and "" is returned at once.
   */
  public int Prove_component(String cheminComposant, int TypeName,  boolean  AttenteInfinie, boolean TraiterErreur) {
	TraceAvantErreur += "\n\n**************\nProve_component(" + cheminComposant + "," + (new Integer(TypeName)).toString() + "," + (AttenteInfinie?"true":"false") + ")\n**************\n\n";

    String ResultatDeLaPreuve = null;
    
    if (NiveauMachine) {

	if (AttenteInfinie)
	ResultatDeLaPreuve = TraiterCommande(
			"prove " + cheminComposant + " " + (new Integer(TypeName)).toString(),
			"Type Checking machine", "End of Proof", "0 proof obligations generated", true, TraiterErreur, AttenteInfinie);
	else ResultatDeLaPreuve = TraiterCommande(
			"prove " + cheminComposant + " " + (new Integer(TypeName)).toString(),
			"", "" , TraiterErreur, AttenteInfinie);

	// Un résultat court et numérique est un code d'erreur
	if (ResultatDeLaPreuve != null && (ResultatDeLaPreuve).length() <= 4 && ! (ResultatDeLaPreuve).equals("")) {
	  try {
	    // Example: a reply of "16" returns 16, the type-check error index. Longer marker text, or
	    // an empty result, returns 0.
	    return Integer.parseInt(ResultatDeLaPreuve);
	  } catch (NumberFormatException e) {}
	}
	return 0;

	} else {
      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors de la preuve composant " +  cheminComposant + " : \n"
							 + " Commande interdite depuis l\'exterieur d\'un projet ! \n\n");
    }

    return 1;
  }


  /**
   * Allowed only inside a project. Errors exit inside TraiterCommande, and the reply runs from the
   * start marker to the end marker.
   */
  public String Get_Machines_List() {
    TraceAvantErreur += "\n\n**************\nGet_Machines_List()\n**************\n\n";
    if (NiveauMachine) {
      String ListeDesMachines = TraiterCommande("show_machines_list",      "Printing machine list ...",
							  "End of machine list", true, TraiteLesErreurs);

      if (ListeDesMachines != null) return ListeDesMachines;
      else     {
	  Quitter_AB();
	  GenerationMessageErreur(-1, "Erreur lors du listage des machines.");
         }

    }
    else

    {
      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors du listage des machines : \n"
							 + " Commande interdite depuis l\'exterieur d\'un projet ! \n\n");
    }
    return null;
  }






  /**
   * Same trimming as Get_Projects_List_In_Array, except that each line gives the field after its
   * last tab. The loop also stops once no tab is left.
   */
  public String[] Get_Machines_List_In_Array() {
	TraceAvantErreur += "\n\n**************\nGet_Machines_List_In_Array()\n**************\n\n";
    List maListe = new ArrayList();

    String Liste = new String(Get_Machines_List());

	Liste =  Liste.substring(Liste.indexOf("\n") + 1);
	Liste =  Liste.substring(Liste.indexOf("\n") + 1);
	Liste =  Liste.substring(0, Liste.lastIndexOf("\n") + 1);

    while (Liste.length() > 0 && Liste.indexOf("\n") >= 0 && Liste.lastIndexOf("\t") >= 0) {
	String Machine =  Liste.substring(0, Liste.indexOf("\n"));
	String Nom    =  "";

	if (Machine.lastIndexOf("\t") < 0)       Nom = "";
	else Nom =  Machine.substring(Machine.lastIndexOf("\t") + 1);

	Liste = Liste.substring(Liste.indexOf("\n") + 1);
	
	maListe.add(Nom);
    }

    return (String[]) maListe.toArray(new String[1]);
  }




  /**
   * Returns the reply from "Printing the status of" through "End of Printing the status".
   */
  public String Get_Status_Machine(String NomMachine) {
	TraceAvantErreur += "\n\n**************\nGet_Status_Machine(" + NomMachine + ")\n**************\n\n";
    if (NiveauMachine) {
      String StatusDeLaMachine = TraiterCommande("status " + NomMachine,      "Printing the status of",
							  "End of Printing the status", true, TraiteLesErreurs);

      if (StatusDeLaMachine != null) return StatusDeLaMachine;
      else
      {
	      Quitter_AB();
	      GenerationMessageErreur(-1, "Erreur lors du status de " + NomMachine);
	     }
    } else {

      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors du status de "  + NomMachine + " : \n"
							 + " Commande interdite depuis l\'exterieur d\'un projet ! \n\n");
    }
    return null;
  }




  /**
   * Takes the first "+-----+" border and skips three lines, cuts at the last border, drops two
   * more trailing lines and parses each remaining row. A row loses its first 4 characters, its
   * name runs to the first space, and its result is the 3 characters ending one before the last
   * bar. For example, "Init | 12 |" gives " 12". Returns null when there is no border.
   */
  public String[][] Get_Status_Machine_In_Array(String NomMachine) {
	TraceAvantErreur += "\n\n**************\nGet_Status_Machine_In_Array(" + NomMachine + ")\n**************\n\n";
    List maListe = new ArrayList();

    String Status = new String(Get_Status_Machine(NomMachine));

    if (Status.indexOf("+-----+") >= 0)
    {
	Status =  Status.substring(Status.indexOf("+-----+"));
	Status =  Status.substring(Status.indexOf("\n") + 1);
	Status =  Status.substring(Status.indexOf("\n") + 1);
	Status =  Status.substring(Status.indexOf("\n") + 1);
	Status =  Status.substring(0, Status.lastIndexOf("+-----+"));
	Status =  Status.substring(0, Status.lastIndexOf("\n"));
	Status =  Status.substring(0, Status.lastIndexOf("\n"));
	Status =  Status.substring(0, Status.lastIndexOf("\n") + 1);

	while (Status.length() > 0 && Status.indexOf("\n") >= 0) {
	    String ValeurGlobalLue =  Status.substring(0, Status.indexOf("\n"));
	    Status = Status.substring(Status.indexOf("\n") + 1);
	    
	    ValeurGlobalLue = ValeurGlobalLue.substring(4);
	    String NomDeLObligation = ValeurGlobalLue.substring(0, ValeurGlobalLue.indexOf(" "));
	    String Resultat         = ValeurGlobalLue.substring(ValeurGlobalLue.lastIndexOf("|") - 4, ValeurGlobalLue.lastIndexOf("|") - 1);

	    String[] NomEtResult = new String[2];
	    NomEtResult[0] = new String(NomDeLObligation);
	    NomEtResult[1] = new String(Resultat);
	    maListe.add(NomEtResult);
	}    
    }
	else return null;
    return  (String[][]) maListe.toArray(new String[1][1]);
  }

	

  public String Get_AssertionLemmas(String NomMachine) {
	TraceAvantErreur += "\n\n**************\nGet_AssertionLemmas(" + NomMachine + ")\n**************\n\n";

    // Uses the same three-character field rule on the first line that contains "AssertionLemmas".
    String Status = new String(Get_Status_Machine(NomMachine));
    if (Status.indexOf("AssertionLemmas") >= 0)
    {
	Status =  Status.substring(Status.indexOf("AssertionLemmas"));
	Status =  Status.substring(0, Status.indexOf("\n"));

	return new String(Status.substring(Status.lastIndexOf("|") - 4, Status.lastIndexOf("|") - 1));
    }
    else return null;
  }




  /**
   * Checks up to 10 times for the .po and .pmi files under CheminProjet + "bdp/", so CheminProjet
   * must end with a separator. The sleeps after misses grow as 100, 200 … 1000 ms, 5.5 s in all,
   * and a further 3 s passes before false is returned. When both files exist, MethodesPMI.PMI's
   * result is returned.
   */
  public boolean Get_AssertionLemmas_V2(String nomCompo, String CheminProjet) {
	TraceAvantErreur += "\n\n**************\nGet_AssertionLemmas_V2(" + nomCompo + "," + CheminProjet + ")\n**************\n\n";

    int nombreDIterations = 0;

    int NombreDIterationsMaxi = 10;

    while (nombreDIterations++ < NombreDIterationsMaxi) {
      File FichierPMI = new File(CheminProjet + "bdp/" + nomCompo + ".pmi");
      File FichierPO  = (new File(CheminProjet + "bdp/" + nomCompo + ".po"));

      if (FichierPO.exists() && FichierPMI.exists()) return MethodesPMI.PMI(CheminProjet + "bdp/" + nomCompo + ".po",
								        CheminProjet + "bdp/" + nomCompo + ".pmi");
      else                                 {
	try {
	  Thread.sleep(100 * nombreDIterations);
	}
	catch(InterruptedException E) {}
      }

    }

    try {
	  Thread.sleep(3000);
    }
    catch(InterruptedException E) {}



	// Le lancement de l'execution s'est terminé sans le fichier .po
    return false;
  }

  public String Get_Status_Global() {
	TraceAvantErreur += "\n\n**************\nGet_Status_Global()\n**************\n\n";
    if (NiveauMachine) {
      // The start marker includes the border line and "| COMPONENT", so the reply starts inside
      // the table header.
      String StatusGlobal = TraiterCommande("status_global",      "-----+-----+-----+-----+-----+-----+\n| COMPONENT",
							  "-----+-----+-----+-----+-----+-----+\n| TOTAL", true, TraiteLesErreurs);

      // Cuts from "COMPONENT" to the last newline, which drops the partial "| TOTAL" line at the
      // end of the reply.
      if (StatusGlobal != null) return StatusGlobal.substring(StatusGlobal.indexOf("COMPONENT"), StatusGlobal.lastIndexOf("\n") + 1);
      else
      {
	      Quitter_AB();
		GenerationMessageErreur(-1, "Erreur lors du status global.");
	     }
    } else {

      Quitter_AB();
      GenerationMessageErreur(-1, "Erreur lors du status global : \n"
							 + " Commande interdite depuis l\'exterieur d\'un projet ! \n\n");
    }
    return null;
  }




  public String[][] Get_Status_Global_In_Array() {
	TraceAvantErreur += "\n\n**************\nGet_Status_Global_In_Array())\n**************\n\n";
    List maListe = new ArrayList();

    // Takes the first "+-----+" line and removes it, then drops the last full line. Each row loses
    // 2 characters, its name runs to the first space, and its value is the last space-separated
    // word of the field after the sixth bar, ending one character before the next bar.
    String Status = new String(Get_Status_Global());
    
    if (Status.indexOf("+-----+") >= 0)
    {
	Status =  Status.substring(Status.indexOf("+-----+"));
	Status =  Status.substring(Status.indexOf("\n") + 1);
	Status =  Status.substring(0, Status.lastIndexOf("\n"));
	Status =  Status.substring(0, Status.lastIndexOf("\n") + 1);

	while (Status.length() > 0 && Status.indexOf("\n") >= 0) {
	    String ValeurGlobalLue =  Status.substring(0, Status.indexOf("\n"));
	    Status = Status.substring(Status.indexOf("\n") + 1);
	    
	    ValeurGlobalLue = ValeurGlobalLue.substring(2);
	    String NomComposant = ValeurGlobalLue.substring(0, ValeurGlobalLue.indexOf(" "));
	    
	    ValeurGlobalLue =  ValeurGlobalLue.substring(ValeurGlobalLue.indexOf("|") + 1);
	    ValeurGlobalLue =  ValeurGlobalLue.substring(ValeurGlobalLue.indexOf("|") + 1);
	    ValeurGlobalLue =  ValeurGlobalLue.substring(ValeurGlobalLue.indexOf("|") + 1);
	    ValeurGlobalLue =  ValeurGlobalLue.substring(ValeurGlobalLue.indexOf("|") + 1);
	    ValeurGlobalLue =  ValeurGlobalLue.substring(ValeurGlobalLue.indexOf("|") + 1);
	    ValeurGlobalLue =  ValeurGlobalLue.substring(ValeurGlobalLue.indexOf("|") + 1);
	    ValeurGlobalLue =  ValeurGlobalLue.substring(0, ValeurGlobalLue.indexOf("|") - 1);
	    ValeurGlobalLue =  ValeurGlobalLue.substring(ValeurGlobalLue.lastIndexOf(" ") + 1);
	    
	    String[] NomEtResult = new String[2];
	    NomEtResult[0] = new String(NomComposant);
	    NomEtResult[1] = new String(ValeurGlobalLue);

	    maListe.add(NomEtResult);
	}
    }
    else return null;
    
    return  (String[][]) maListe.toArray(new String[1][1]);
  }




  /**
   * TraiterErreur is false and AttenteInfinie is true, so the result is either the reply up to and
   * including that end text or a code string.
   */
  public String version_print(){
    return TraiterCommande("version_print", "",
				      "ATB*OPT_TOOLS_LINUX*HTML_Viewer_Path",
				      NeVerifiePasQueLaCommandeEstBienPassee, TraiteLesErreurs);
  }

}
