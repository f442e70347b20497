/*
 * Holds Facility entries; the generated equals compares the array by reference, not by contents.
 */
package jp.co.bravovel.pmap.api

data class GetFacilitiResponsees (
    var facilities: Array<Facility>
){
}
