MACHINE Compteur
VARIABLES st
INVARIANT st : 0..3
INITIALISATION st := 0
OPERATIONS
  inc = SELECT st < 3 THEN st := st + 1 END;
  raz = SELECT st > 0 THEN st := 0 END
ASSERTIONS st = 0 or st > 0
END
