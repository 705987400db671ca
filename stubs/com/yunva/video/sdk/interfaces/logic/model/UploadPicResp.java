// Stand-in for a Yunva voice chat SDK model that the project only names.
package com.yunva.video.sdk.interfaces.logic.model;

public class UploadPicResp {
}
