package com.galdalio.travel.view;

final class AddOnManagerHelper {

    AddOnManagerHelper(AddOnManager manager) {

    }

}
