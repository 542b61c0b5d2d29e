/*
 * Negative ids for the special curated entries, kept below zero so that CuratedListClickListener
 * can tell them apart from station ids, which it treats as zero or above.
 */
package nl.daldevio.android.weather.map;

public enum CuratedListId {

    ALL(-1), Favorites(-2), Curated(-3);
    
    public int value;
    
    
    
    CuratedListId(int value){
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
    
    public static CuratedListId fromValue(int value) {
        CuratedListId status = null;
        switch (value) {
            case -1:
                status = CuratedListId.ALL;
                break;

            case -2:
                status = CuratedListId.Favorites;
                break;
                
            case -3:
                status = CuratedListId.Curated;
                break;

            
        }
        // Any other value yields null.
        return status;
    }

}
