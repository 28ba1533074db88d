/*
 * A value key naming one lockable resource, made of a project, a prospect key and a source type.
 * Two instances are equal exactly when all three parts match. hashCode uses the same three parts,
 * so equal locks fall in the same bucket of a hash-based set or map.
 */
package com.calnobex.linkexchange.modules.prospecting.lockmanager;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

import java.util.Objects;

/** One lockable resource: one kind of data of one prospect (by key) in one project. */
public class ProspectLockInfo {
    private final ProjectId projectId;
    private final String key;
    private final SourceTypeEnum sourceType;

    public ProspectLockInfo(ProjectId projectId, String key, SourceTypeEnum sourceType) {
        this.projectId = projectId;
        this.key = key;
        this.sourceType = sourceType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProspectLockInfo)) {
            return false;
        }
        ProspectLockInfo other = (ProspectLockInfo) o;
        // Objects.equals lets a null project or key match another null; the enum values are
        // compared by identity.
        return Objects.equals(projectId, other.projectId) && Objects.equals(key, other.key) && sourceType == other.sourceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectId, key, sourceType);
    }
}
