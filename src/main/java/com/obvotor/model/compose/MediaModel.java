/*
 * Describes one piece of media or post content through composing and uploading, keeping source,
 * cropped, compressed and final URIs, remote URLs, thumbnail data and posting properties in public
 * mutable fields. Gallery items are built by valueOf from a MediaStore cursor row, which picks a
 * content collection from the MIME type and normalises the type. Other callers use the public
 * constructors and fill fields directly. The object travels as a Parcelable: writeToParcel and the
 * Parcel constructor must keep the same field order and types, because a Parcel is read back
 * strictly in sequence. Fields left out of the Parcel come back at their defaults in a copy.
 */
package com.obvotor.model.compose;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.amazonaws.services.s3.model.ObjectMetadata;

import app.util.ImageFileHelper;

import java.io.File;
import java.util.ArrayList;

public class MediaModel implements Parcelable {

    /**
     * The private constructor stores this value for every image it recognises, whatever the image
     * subtype was.
     */
    public static String MEDIA_IMAGE = "image/jpeg";

    public static String MEDIA_IMAGE_WEBP = "image/webp";
    public static String MEDIA_VIDEO = "video/mp4";
    public static String MEDIA_ALL = "all";
    /**
     * These are the values for postType; a new model starts with MEDIA_ONLY.
     */
    public static int TEXT_ONLY = 1;
    public static int MEDIA_ONLY = 2;
    public static int URL_PREVIEW_ONLY = 3;

    /**
     * Holds the store row id set through valueOf. It is not written to the Parcel, so a parceled
     * copy has 0.
     */
    public long id;

    public Uri uri, compressedUri;
    public Uri mFinalUri;

    public Uri mFinalSmallImageUri;

    public Uri cropedUri;
    public Uri mSourceUri;
    /**
     * Set only by the private constructor, as the chosen content collection URI with the row id
     * appended as a last path segment.
     */
    public Uri mGallerySourceUri;

    public String mPath;

    public boolean isChecked;
    public String mediaType;

    /**
     * Always written and read as this one array; the Parcel constructor fills the existing array
     * in place rather than creating a new one.
     */
    public float[] values = new float[9];

    public int mIndex;
    /**
     * size and duration come from the cursor's _size and duration columns, and neither is
     * parceled.
     */
    public long size;
    public long duration;

    public float galleryImageScale;

    public boolean isFromGallery;

    public boolean isTakenFromFrontCamera;

    public int postType = MEDIA_ONLY;

    public String height;

    public String width;

    //Url
    public String thumbHttpUrl;
    public String smallUrl;
    public String videoHttpUrl;
    public String originalVideoUrl;
    public String imageHttpUrl;
    public int videoResourseId;
    public int imageResourseId;
    /**
     * metaData, transcoded, the three File fields, thumbUri, embedData, isChecked, mIndex and
     * mFinalSmallImageUri are also left out of the Parcel.
     */
    public ObjectMetadata metaData;
    public Uri mFinalThumbUri;

    public String transcoded;

    //Thumbnail
    public File mThumbFile;
    public File mSmallImageFile;
    public File mFile;
    public int thumbWidth;
    public int thumbHeight;
    public Uri thumbUri;


    public String textMessage;

    public String embedData;


    // Posting properties
    public String mTopicIds;
    public String gradient_color_1;
    public String gradient_color_2;
    public String rotation;

    public String userId;
    public String secretId;

    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so a parceled copy gets
     * its own list, and a null list comes back null.
     */
    public ArrayList<String> mContactsList;

    public String mPreviewUrlImage;
    public String mPreviewUrlTitle;
    public String mPreviewUrlDescription;
    public String mPreviewUrl;
    public String mPreviewOrigionalUrl;
    public String mPreviewExtraContent;


    public int orientation;

    public boolean postOnTwitterStatus;
    public boolean isUnknown;

    /**
     * Recognised image and video types get the matching MediaStore collection and a normalised
     * mediaType. Any other type keeps the given MIME string and uses the generic external Files
     * collection. For example, an image row with id 42 gets mediaType "image/jpeg" and a gallery
     * URI ending in "/42" under the images collection.
     */
    private MediaModel(long id, String mime_type, long size, long duration, boolean isFromGallery) {
        this.id = id;
        this.mediaType = mime_type;
        this.isFromGallery = isFromGallery;
        Uri contBase;
        if (ImageFileHelper.isImageMimeType(mime_type)) {
            contBase = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            this.mediaType = MEDIA_IMAGE;
        } else if (ImageFileHelper.isVideoMimeType(mime_type)) {
            contBase = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            this.mediaType = MEDIA_VIDEO;
        } else {
            contBase = MediaStore.Files.getContentUri("external");
        }
        this.mGallerySourceUri = ContentUris.withAppendedId(contBase, id);
        this.size = size;
        this.duration = duration;
    }

    /**
     * Reads the cursor's current row, so the cursor must already be on a valid row and carry the
     * _id, mime_type, _size and duration columns; getColumnIndex gives -1 for a missing column.
     * Items made here are flagged as coming from the gallery and leave mSourceUri null.
     */
    public static MediaModel valueOf(Cursor cur) {
        return new MediaModel(cur.getLong(cur.getColumnIndex("_id")),
                cur.getString(cur.getColumnIndex("mime_type")),
                cur.getLong(cur.getColumnIndex("_size")),
                cur.getLong(cur.getColumnIndex("duration")), true);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is Object identity, so two models for the same row are never equal.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Starts at 31 plus the id's hash, then folds in each part as 31 * result + h, using 0 for
        // null references. With id 1 and every other part 0 or null, this gives 32, then 992,
        // 30752, 953312 and 29552672. The fields are read again on every call.
        int result = 31 + Long.valueOf(id).hashCode();
        result = 31 * result + (mediaType == null ? 0 : mediaType.hashCode());
        result = 31 * result + (mSourceUri == null ? 0 : mSourceUri.hashCode());
        result = 31 * result + Long.valueOf(size).hashCode();
        result = 31 * result + Long.valueOf(duration).hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the parcel layout. Each write must match the read at the same position in
        // MediaModel(Parcel), and a field added to one must be added to the other at the same
        // point.
        parcel.writeParcelable(uri, flags);
        parcel.writeParcelable(compressedUri, flags);
        parcel.writeParcelable(mSourceUri, flags);
        parcel.writeParcelable(mGallerySourceUri, flags);
        parcel.writeParcelable(cropedUri, flags);
        parcel.writeParcelable(mFinalUri, flags);
        parcel.writeParcelable(mFinalThumbUri, flags);

        parcel.writeFloat(galleryImageScale);
        parcel.writeFloatArray(values);

        parcel.writeString(mediaType);

        // Each boolean goes out as one byte, 1 or 0, and is read back as true when non-zero.
        parcel.writeByte((byte) ((isFromGallery) ? 1 : 0));
        parcel.writeByte((byte) ((postOnTwitterStatus) ? 1 : 0));
        parcel.writeByte((byte) ((isUnknown) ? 1 : 0));
        parcel.writeByte((byte) ((isTakenFromFrontCamera) ? 1 : 0));


        parcel.writeInt(orientation);

        parcel.writeString(thumbHttpUrl);
        parcel.writeString(smallUrl);
        parcel.writeString(videoHttpUrl);
        parcel.writeString(originalVideoUrl);
        parcel.writeString(imageHttpUrl);
        parcel.writeInt(videoResourseId);
        parcel.writeInt(imageResourseId);

        // Height is written before width, and the Parcel constructor reads them in that same
        // order.
        parcel.writeInt(thumbHeight);
        parcel.writeInt(thumbWidth);

        parcel.writeInt(postType);

        parcel.writeString(width);
        parcel.writeString(height);
        parcel.writeString(textMessage);
        parcel.writeString(mTopicIds);
        parcel.writeString(gradient_color_1);
        parcel.writeString(gradient_color_2);
        parcel.writeString(rotation);
        parcel.writeString(userId);
        parcel.writeString(secretId);
        parcel.writeStringList(mContactsList);
        parcel.writeString(mPath);
        parcel.writeString(mPreviewUrlImage);
        parcel.writeString(mPreviewUrlTitle);
        parcel.writeString(mPreviewUrlDescription);
        parcel.writeString(mPreviewUrl);
        parcel.writeString(mPreviewOrigionalUrl);
        parcel.writeString(mPreviewExtraContent);

    }

    /**
     * This is the factory Parcelable requires: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    /**
     * Stores the given URI as mSourceUri. mGallerySourceUri, id, size and duration keep their
     * defaults.
     */
    public MediaModel(Uri uri, String mediaType) {
        this.mSourceUri = uri;
        this.mediaType = mediaType;
    }

    public MediaModel(Uri uri, String mediaType, boolean isFromGaller) {
        this.mSourceUri = uri;
        this.mediaType = mediaType;
        this.isFromGallery = isFromGaller;
    }


    /**
     * Leaves every field at its default, with postType MEDIA_ONLY and a zeroed 9-element values
     * array.
     */
    public MediaModel() {
    }

    public MediaModel(Parcel in) {

        // Passing Uri's class loader lets each nested Parcelable be rebuilt, and a URI written as
        // null reads back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        compressedUri = in.readParcelable(Uri.class.getClassLoader());
        mSourceUri = in.readParcelable(Uri.class.getClassLoader());
        mGallerySourceUri = in.readParcelable(Uri.class.getClassLoader());
        cropedUri = in.readParcelable(Uri.class.getClassLoader());
        mFinalUri = in.readParcelable(Uri.class.getClassLoader());
        mFinalThumbUri = in.readParcelable(Uri.class.getClassLoader());

        galleryImageScale = in.readFloat();
        // Field initializers run before this body, so values already holds 9 elements when
        // readFloatArray fills it.
        in.readFloatArray(values);

        mediaType = in.readString();

        isFromGallery = in.readByte() != 0;
        postOnTwitterStatus = in.readByte() != 0;
        isUnknown = in.readByte() != 0;
        isTakenFromFrontCamera = in.readByte() != 0;


        orientation = in.readInt();

        thumbHttpUrl = in.readString();
        smallUrl = in.readString();
        videoHttpUrl = in.readString();
        originalVideoUrl = in.readString();
        imageHttpUrl = in.readString();
        videoResourseId = in.readInt();
        imageResourseId = in.readInt();
        thumbHeight = in.readInt();
        thumbWidth = in.readInt();


        postType = in.readInt();

        width = in.readString();
        height = in.readString();
        textMessage = in.readString();

        mTopicIds = in.readString();


        gradient_color_1 = in.readString();
        gradient_color_2 = in.readString();
        rotation = in.readString();

        userId = in.readString();
        secretId = in.readString();

        mContactsList = in.createStringArrayList();
        mPath = in.readString();
        mPreviewUrlImage = in.readString();
        mPreviewUrlTitle = in.readString();
        mPreviewUrlDescription = in.readString();
        mPreviewUrl = in.readString();
        mPreviewOrigionalUrl = in.readString();
        mPreviewExtraContent = in.readString();


    }
}
