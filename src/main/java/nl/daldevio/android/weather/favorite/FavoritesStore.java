package nl.daldevio.android.weather.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.a.ac;
import com.google.a.s;

/**
 * Keeps the favorite station ids as one JSON string under "json" in a private preferences file.
 */
public final class FavoritesStore
{
  public static Favorites loadFavorites(Context paramContext)
  {
    // When no entry is stored, the default "" is returned and becomes a new empty Favorites.
    String str = paramContext.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).getString("json", "");
    if (str.equals(""))
      return new Favorites();
    com.google.a.k localk = new s().a().b();
    return localk.a(ac.a(str).k(), Favorites.class);
  }

  private static void saveFavorites(Context paramContext, Favorites paramFavorites)
  {
    String str = new s().a().b().a(paramFavorites);
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).edit();
    localEditor.putString("json", str);
    // commit writes synchronously, so a load that follows sees the new list.
    localEditor.commit();
  }

  /**
   * A null id is ignored. An id that is already present is not added again, but the list is still
   * saved.
   */
  public static void addFavorite(Context paramContext, Integer paramInteger)
  {
    if (paramInteger == null)
      return;
    Favorites localFavorites = loadFavorites(paramContext);
    if (!localFavorites.getIds().contains(paramInteger))
    {
      if (localFavorites.getIds().isEmpty())
      {
        localFavorites.getIds().add(paramInteger);
        saveFavorites(paramContext, localFavorites);
        return;
      }
      // The new id takes the first place, the former first id moves to the end
      Integer localInteger = (Integer)localFavorites.getIds().get(0);
      localFavorites.getIds().set(0, paramInteger);
      localFavorites.getIds().add(localInteger);
      saveFavorites(paramContext, localFavorites);
      return;
    }
    saveFavorites(paramContext, localFavorites);
  }

  /**
   * Removing an id that is not present still rewrites the stored list.
   */
  public static void removeFavorite(Context paramContext, Integer paramInteger)
  {
    Favorites localFavorites = loadFavorites(paramContext);
    if (localFavorites.getIds().contains(paramInteger))
      localFavorites.getIds().remove(paramInteger);
    saveFavorites(paramContext, localFavorites);
  }
}
