/*
 * Persists the favourite station ids as one JSON string under the key "json" in a private
 * SharedPreferences file, using Gson limited to fields marked @Expose. Every change loads the
 * whole Favorites object, edits its id list and writes it back synchronously with commit.
 */
package nl.daldevio.android.weather.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public final class FavoritesStore
{
  public static Favorites loadFavorites(Context context)
  {
    String str = context.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).getString("json", "");
    // No stored value yet, or an empty one, yields a fresh Favorites object without parsing.
    if (str.equals(""))
      return new Favorites();
    Gson localGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    return localGson.fromJson(JsonParser.parseString(str).getAsJsonObject(), Favorites.class);
  }

  private static void saveFavorites(Context context, Favorites favorites)
  {
    String str = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(favorites);
    SharedPreferences.Editor editor = context.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).edit();
    editor.putString("json", str);
    editor.commit();
  }

  public static void addFavorite(Context context, Integer id)
  {
    // A null id is ignored and nothing is written.
    if (id == null)
      return;
    Favorites favorites = loadFavorites(context);
    if (!favorites.getIds().contains(id))
    {
      if (favorites.getIds().isEmpty())
      {
        favorites.getIds().add(id);
        saveFavorites(context, favorites);
        return;
      }
      // The new id takes the first place, the former first id moves to the end
      Integer formerFirst = favorites.getIds().get(0);
      // For example [3, 5, 7] plus 9 becomes [9, 5, 7, 3].
      favorites.getIds().set(0, id);
      favorites.getIds().add(formerFirst);
      saveFavorites(context, favorites);
      return;
    }
    // An id that is already present leaves the list unchanged, though it is still written back.
    saveFavorites(context, favorites);
  }

  public static void removeFavorite(Context context, Integer id)
  {
    Favorites favorites = loadFavorites(context);
    // id is an Integer, so remove picks the object overload and deletes the matching value rather
    // than an index; a missing id only rewrites the stored list.
    if (favorites.getIds().contains(id))
      favorites.getIds().remove(id);
    saveFavorites(context, favorites);
  }
}
