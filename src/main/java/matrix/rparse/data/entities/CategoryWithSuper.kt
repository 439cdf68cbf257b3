/*
 * Extends Category with a parent category's name and color, both nullable. Each constructor sets
 * them, either passing the parent id to Category or copying an existing Category as the
 * subcategory.
 */
package matrix.rparse.data.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index

@Entity(tableName = "categories", indices = [Index(value = ["name"], unique = true)], foreignKeys = [ForeignKey(entity = Category::class, parentColumns = ["id"], childColumns = ["category_super"], onDelete = ForeignKey.CASCADE)])
class CategoryWithSuper : Category {

    var categorySuperName: String?
    var categorySuperColor: Int?

    @Ignore
    constructor(id: Int,
                name: String,
                color:Int,
                categorySuper: Int?,
                categorySuperName: String?,
                categorySuperColor:Int?) : super(id, name, color, categorySuper) {
        this.categorySuperName = categorySuperName
        this.categorySuperColor = categorySuperColor
    }

    /**
     * No parent data is given here, so both fields start null.
     */
    @Ignore
    constructor(subcategory:Category) : super(subcategory){
        this.categorySuperName = null
        this.categorySuperColor = null
    }

    @Ignore
    constructor(subcategory:Category, superName:String, superColor:Int) : super(subcategory){
        this.categorySuperName = superName
        this.categorySuperColor = superColor
    }

    /**
     * Takes the parent's name and color from the given supercategory; the two objects are not
     * checked against each other.
     */
    @Ignore
    constructor(subcategory:Category, supercategory: Category):super(subcategory){
        this.categorySuperName = supercategory.name
        this.categorySuperColor = supercategory.color
    }

}
