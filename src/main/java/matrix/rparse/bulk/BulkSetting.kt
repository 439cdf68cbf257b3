package matrix.rparse.bulk

class BulkSetting {
    // selected value for dialog
    var personId = -1 // id of selected person to apply
    var purseId = -1 // id of selected purse
    var budgetCenterId = -1 // id of selected Budget center

    /**
     * True when no field was added, since -1 marks an unset id.
     */
    val isEmpty: Boolean
        get() =
            personId == -1 &&
                    purseId == -1 &&
                    budgetCenterId == -1
}
