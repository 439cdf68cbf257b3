/*
 * Represents a shop identified by tax number, with optional registered and common names, an
 * activity code and a local category, plus ways to compare, display and enrich it. Firestore maps
 * are turned into shops by the map constructor. getShopInfoFromCloud asks DadataEngine for details
 * and saves a shop that comes back with an activity code to Firestore; it can then look up a
 * category by that code and apply it in a background task. Display prefers common_name, then name,
 * then inn.
 */
package matrix.rparse.data.entities;

import android.os.AsyncTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Comparator;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.firestore.AddCategoryToShopFromFirestoreTask;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.network.dadata.DadataEngine;

public class Shops {

  /**
   * Orders by the displayed name, taking common_name over name on each side. A shop with neither
   * sorts after any shop that has one, and two such shops are ordered by inn.
   */
  public static Comparator<Shops> shopsComparator = new Comparator<Shops>() {
    @Override
    public int compare(Shops o1, Shops o2) {
      if (o1.common_name != null && !o1.common_name.equals("")) {
        if (o2.common_name != null && !o2.common_name.equals("")) {
          return o1.common_name.compareTo(o2.common_name);
        } else if (o2.name != null && !o2.name.equals("")) {
          return (o1.common_name).compareTo(o2.name);
        }
      } else if (o1.name != null && !o1.name.equals("")) {
        if (o2.common_name != null && !o2.common_name.equals("")) {
          return (o1.name).compareTo(o2.common_name);
        } else if (o2.name != null && !o2.name.equals("")) {
          return o1.name.compareTo(o2.name);
        }
      } else if (o2.common_name != null && !o2.common_name.equals("") || o2.name != null && !o2.name.equals("")) {
        return 1;
      } else {
        return o1.inn.compareTo(o2.inn);
      }
      return -1;
    }
  };

  public @Exclude int id;

	public String name = "";
	public String common_name;
	public String inn;

	public @Exclude int category = 1;

	public String okved;

	public Shops() {}

	public Shops(int id) {
		this.id = id;
	}

	public Shops(String common_name, String inn, int category) {
		this.common_name = common_name;
		this.inn = inn;
		this.category = category;
	}

	public Shops(String name, String inn) {
		this.name = name;
		this.inn = inn;
	}

	public Shops(int id, String name, String common_name, String inn, int category, String okved) {
		this.id = id;
		this.name = name;
		this.common_name = common_name;
		this.inn = inn;
		this.category = category;
		this.okved = okved;
	}

	public Shops(String name, String common_name, String inn, int category, String okved) {
		this.name = name;
		this.common_name = common_name;
		this.inn = inn;
		this.category = category;
		this.okved = okved;
	}

	public Shops(Shops shop) {
		this.id = shop.id;
		this.name = shop.name;
		this.common_name = shop.common_name;
		this.category = shop.category;
		this.inn = shop.inn;
		this.okved = shop.okved;
	}

	/**
	 * Income documents carry only the shop's tax number under shopInn, so the other fields keep
	 * their defaults. Category is never read from the map and stays 1.
	 */
	@SuppressWarnings("unchecked")
	public Shops(Map<String, Object> map, boolean fromIncome) {
		if (fromIncome) {
			inn = (String) map.get("shopInn");
		} else {
			inn = (String)map.get("inn");
			name = (String)map.get("name");
			common_name = (String)map.get("common_name");
			okved = (String)map.get("okved");
		}
	}

	/**
	 * Does nothing for a null shop. The listener is never called when nothing is found, when the
	 * result has no okved, when update_category is false or when the category query fails. The
	 * category task receives the original shop, not updated_shop.
	 */
	public static void getShopInfoFromCloud(final Shops shop,
	                                        final boolean update_category,
	                                        final IQueryState afterAddCategoryListener) {

		if (shop == null) return;

		final FirestoreEngine firestore = ((App)App.getAppContext()).firestore;

		DadataEngine.loadShopDetails(shop, true, new DadataEngine.UpdateListener() {
			@Override
			public void onNothingFound() {
				// nothing
			}

			@Override
			public void onUpdateShop(Shops updated_shop) {

				if (updated_shop.okved != null) {
					firestore.addShop(updated_shop);
				}

				if (update_category) {
					if (updated_shop.okved != null) {
						firestore.getCategoryByOkved(updated_shop.okved, new OnCompleteListener<QuerySnapshot>() {
							@Override
							public void onComplete(Task<QuerySnapshot> task) {
								if (task.isSuccessful()) {
									QuerySnapshot result = task.getResult();
									(new AddCategoryToShopFromFirestoreTask(afterAddCategoryListener, result, shop)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
							}
						});
					}
				}
			}
		});
	}

	public String getName() {
		if (common_name != null && !common_name.equals("")) {
			return common_name;
		} else if (name != null && !name.equals("")) {
			return name;
		}
		return inn;
	}

	public boolean hasName() {
		return name != null && !name.equals("");
	}

	/**
	 * True when src exactly equals the common name, the name or the tax number.
	 */
	public boolean checkName(String src) {
		return common_name != null && common_name.equals(src) ||
				name != null && name.equals(src) ||
				inn != null && inn.equals(src);
	}

	/**
	 * Names and tax numbers are compared only when both sides have them, so a null on either side
	 * counts as a match. common_name must match exactly, including null, and category must be
	 * equal.
	 */
	@Override
	public boolean equals(Object  obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		Shops other = (Shops) obj;
		if (name != null && other.name != null) {
			if (!name.equals(other.name))
				return false;
		}
		if (common_name == null) {
			if (other.common_name != null)
				return false;
		} else if (!common_name.equals(other.common_name)) {
      return false;
		}
		if (inn != null && other.inn != null) {
			if (!inn.equals(other.inn))
				return false;
		}
		if (category != other.category)
			return false;
		return true;
	}
}
